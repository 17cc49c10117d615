/*
 * Builds a list of colors that walks around the hue circle and then down a gray ramp. Each Phase
 * states, for one 256-step segment, whether red, green and blue stay at 255, stay at 0, rise or
 * fall. getColor splits a state number into a segment index (stateNum / 256) and a step (stateNum
 * % 256), then asks getValueByEvolution for each channel. getColorSpectrum runs this over all six
 * phases and tags each entry with its phase number.
 */
package fr.alberix.colormaster.colors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ColorWheel {

    private enum Evolution {
        FULL, ZERO, INCREASE, DECREASE
    }

    /**
     * Consecutive phases move from red to magenta, blue, cyan, green, yellow and back towards red,
     * with exactly one channel changing in each phase.
     */
    private enum Phase {
        ONE(Evolution.FULL, Evolution.ZERO, Evolution.INCREASE, 0),
        TWO(Evolution.DECREASE, Evolution.ZERO, Evolution.FULL, 1),
        THREE(Evolution.ZERO, Evolution.INCREASE, Evolution.FULL, 2),
        FOUR(Evolution.ZERO, Evolution.FULL, Evolution.DECREASE, 3),
        FIVE(Evolution.INCREASE, Evolution.FULL, Evolution.ZERO, 4),
        SIX(Evolution.FULL, Evolution.DECREASE, Evolution.ZERO, 5);

        private Evolution redEvolution;
        private Evolution greenEvolution;
        private Evolution blueEvolution;

        /**
         * id equals the declaration order and matches the case that getPhase maps back to this
         * constant.
         */
        private int id;

        Phase(Evolution redEvolution, Evolution greenEvolution, Evolution blueEvolution, int id){
            this.redEvolution = redEvolution;
            this.greenEvolution = greenEvolution;
            this.blueEvolution = blueEvolution;
            this.id = id;
        }

        public int getId(){ return id; }

        public Evolution getRedEvolution(){return redEvolution;}
        public Evolution getGreenEvolution(){return greenEvolution;}
        public Evolution getBlueEvolution(){return blueEvolution;}
    }

    private Map<Integer, ArrayList<String>> colorWheel = new HashMap<>();

    public ColorWheel(){

    }

    /**
     * Returns null for ids outside 0..5, which getColor turns into a NullPointerException.
     */
    private Phase getPhase(int id){
        switch (id){
            case 0:
                return Phase.ONE;
            case 1:
                return Phase.TWO;
            case 2:
                return Phase.THREE;
            case 3:
                return Phase.FOUR;
            case 4:
                return Phase.FIVE;
            case 5:
                return Phase.SIX;
        }
        return null;
    }

    /**
     * stateNum here is the step within a segment, 0..255, so every result stays within 0..255.
     */
    private int getValueByEvolution(Evolution evolution, int stateNum){
        switch (evolution){
            case FULL:
                return 255;
            case DECREASE:
                return 255 - stateNum;
            case INCREASE:
                return stateNum;
            case ZERO:
                return 0;
        }
        return 0;
    }

    /**
     * Valid for stateNum 0..1535. For example, 300 is phase TWO at step 44, giving red 255 - 44 =
     * 211, green 0 and blue 255.
     */
    private MColor getColor(int stateNum){
        Phase phase = Objects.requireNonNull(getPhase(stateNum / 256));
        int red = getValueByEvolution(phase.getRedEvolution(), stateNum % 256);
        int blue = getValueByEvolution(phase.getBlueEvolution(), stateNum % 256);
        int green = getValueByEvolution(phase.getGreenEvolution(), stateNum % 256);
        return new MColor(red, green, blue);
    }

    public ArrayList<SpectrumColorEntry> getColorSpectrum(){
        ArrayList<SpectrumColorEntry> colors = new ArrayList<>();
        for(Phase phase : Phase.values()){
            // Steps stop at 254, so each phase adds 255 colors and skips its last value, which
            // equals the next phase's first. Six phases give 1530 entries.
            for(int i = 0;i<255;i++){
                colors.add(new SpectrumColorEntry(getColor(phase.getId() * 256 + i), phase.getId()));
            }
        }
        // Appends 256 grays from black to white under phase number 6, which no Phase uses,
        // bringing the list to 1786 entries.
        for(int i = 0;i<256;i++)
            colors.add(new SpectrumColorEntry(new MColor(i, i, i), 6));
        return colors;
    }

    /**
     * As a non-static inner class, each entry is tied to a ColorWheel instance and can only be
     * created through one.
     */
    public class SpectrumColorEntry {
        private MColor color;
        private int phaseNum;

        public SpectrumColorEntry(MColor color, int phaseNum){
            this.color = color;
            this.phaseNum = phaseNum;
        }

        public MColor getColor(){
            return color;
        }

        public int getPhaseNum(){
            return phaseNum;
        }
    }

}
