package fr.alberix.colormaster.colors;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Classe permettant d'analyser une image
 */
public class ColorAnalyser {

    /**
     * Exclure les pixels blancs du calcul ?
     */
    private boolean excludeBlankPixels = true;

    /**
     * Constructeur
     * @param excludeBlankPixels Exclure les pixels blancs du calcul ?
     */
    public ColorAnalyser(boolean excludeBlankPixels){
        this.excludeBlankPixels = excludeBlankPixels;
    }

    /**
     * Analyse l'image d'un lien, calcul les couleurs et renvoit sa couleur RGB moyenne
     * @param path Lien de l'image à analyser
     * @return La couleur correspondant au calcul
     */
    public MColor analyse(String path, int quality){
        return analyse(new File(path), quality);
    }

    /**
     * Analyse une image, calcul les couleurs et renvoit sa couleur RGB moyenne
     * @param file Fichier représentant l'image à analyser
     * @param quality Qualité de l'analyse, 1 pour le maximum (beaucoup de temps de calcul)
     * @return La couleur correspondant au calcul
     */
    public MColor analyse(File file, int quality){
        try {
            // ImageIO.read returns null when no installed reader accepts the file; that is a read
            // error too.
            BufferedImage img = ImageIO.read(file);
            if (img == null) return null;
            return analyse(img, quality);
        } catch (IOException e) {
            // A read error returns null, so callers must check the result.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Analyse une image, calcul les couleurs et renvoit sa couleur RGB moyenne
     * @param image Image à analyser
     * @param quality Qualité de l'analyse, 1 pour le maximum (beaucoup de temps de calcul)
     * @return La couleur correspondant au calcul
     */
    public MColor analyse(BufferedImage image, int quality){
        int width = image.getWidth();
        int height = image.getHeight();
        long red = 0;
        long blue = 0;
        long green = 0;
        int blank = 0;
        // Samples every quality-th column and row. Quality must be at least 1, because 0 never
        // advances the loops.
        for(int i=0;i<width;i+=quality){
            for(int j=0;j<height;j+=quality){
                int clr = image.getRGB(i, j);
                if(excludeBlankPixels && (clr & 0xFFFFFF) == 0xFFFFFF){
                    blank++;
                }else{
                    // The long sums add at most 255 per sample, so they cannot overflow.
                    red += (clr & 0x00ff0000) >> 16;
                    green += (clr & 0x0000ff00) >> 8;
                    blue += clr & 0x000000ff;
                }
            }
        }
        // nombre de pixels échantillonnés par les boucles
        int pixels = (width + quality - 1) / quality * ((height + quality - 1) / quality) - blank;
        // Worked example: width 10 and quality 3 sample columns 0, 3, 6 and 9, which is (10+2)/3 =
        // 4. If every sample was counted blank, the image is white.
        if (pixels == 0) return new MColor(255, 255, 255);
        // Integer division truncates the mean.
        red /= pixels ;
        green /= pixels ;
        blue /= pixels;

        return new MColor((int) red, (int) green, (int) blue);
    }
}
