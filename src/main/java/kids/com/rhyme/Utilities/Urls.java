/*
 * Fetch addresses: a feed for the home grid and the YouTube playlist-items query, which asks for
 * the snippet part that PageFragment.showPlaylist reads and at most 50 items per response.
 */
package kids.com.rhyme.Utilities;

public class Urls {

    /** Feed of the home screen's grid section. */
    public static final String testing = "https://www.jasonbase.com/things/testing.json";
    /** A placeholder: the key of the YouTube player and Data API is not part of the sources. */
    public static final String API_KEY = "YOUTUBE_API_KEY";
    /** The YouTube Data API's playlist items; the playlist id goes at the end. */
    public static final String PLAYLIST_ITEMS = "https://www.googleapis.com/youtube/v3/playlistItems"
            + "?part=snippet&maxResults=50&key=" + API_KEY + "&playlistId=";
}
