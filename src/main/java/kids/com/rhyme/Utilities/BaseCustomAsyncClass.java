/*
 * Runs one GET on an AsyncTask thread and reports through BasicCallBack on the main thread;
 * UniversalRecyclerView and PageFragment start it on the thread-pool executor.
 */
package kids.com.rhyme.Utilities;

import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Fetches a JSON object from a url off the main thread. Back on the main thread the callback gets
 * status 0 and the object, or status 1 and null when the fetch or the parse failed.
 */
public class BaseCustomAsyncClass extends AsyncTask<Void, Void, JSONObject> {

    private final BasicCallBack callBack;
    private final String url;

    public BaseCustomAsyncClass(BasicCallBack callBack, String url) {
        this.callBack = callBack;
        this.url = url;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // body as one token; an empty body throws NoSuchElementException, which is caught
            // below like a network or JSON error.
            return new JSONObject(scanner.useDelimiter("\\A").next());
        } catch (Exception e) {
            Log.w("BaseCustomAsyncClass", url + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        callBack.callBack(result != null ? 0 : 1, result);
    }
}
