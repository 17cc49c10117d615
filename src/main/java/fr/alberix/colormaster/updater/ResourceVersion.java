/*
 * Holds one version entry of a resource as Gson parses it in Updater. Fields are filled from
 * matching JSON names, only getters are exposed, and Updater reads only the id.
 */
package fr.alberix.colormaster.updater;

public class ResourceVersion {

    private int downloads;
    private Rating rating;
    private String name;
    /**
     * Boxed, so an entry without a release date leaves this field null.
     */
    private Long releaseDate;
    private int resource;
    private int id;

    public int getDownloads() {
        return downloads;
    }

    public Rating getRating() { return rating; }

    public String getName() {
        return name;
    }

    public Long getReleaseDate() {
        return releaseDate;
    }

    public int getResource() {
        return resource;
    }

    public int getId() {
        return id;
    }


    public class Rating {

        private int count;
        private int average;

        public int getCount() {
            return count;
        }

        public int getAverage() {
            return average;
        }

    }

}
