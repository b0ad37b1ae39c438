/*
 * Builds a page's list in one of three ways: synchronously from the bundled asset, by handing a
 * feed url to UniversalRecyclerView.fill, or by fetching a playlist and turning its items into
 * rows here. Only the playlist path stores its raw response in ActivitySwitchHelper.playlistJson,
 * and onDestroy clears that again.
 */
package kids.com.rhyme.activity;

import android.app.Fragment;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page over the current screen: its title and a list filled from the feed at "source" when
 * "is_url", else from the YouTube playlist of that id, or with no source from the stories bundled
 * in assets/stories.json.
 */
public class PageFragment extends Fragment {

    UniversalRecyclerView pageRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.page_custom, container, false);
        ((TextView) view.findViewById(R.id.page_title)).setText(getArguments().getString("title"));
        pageRecyclerView = view.findViewById(R.id.page_rv);
        String source = getArguments().getString("source");
        // The file is read on the main thread, and any read or parse error leaves the list empty.
        if (source == null) {
            try (InputStream in = getActivity().getAssets().open("stories.json"); Scanner scanner = new Scanner(in, "UTF-8")) {
                pageRecyclerView.fill(UniversalRecyclerView.rowsOf(new JSONObject(scanner.useDelimiter("\\A").next())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getArguments().getBoolean("is_url")) {
            pageRecyclerView.fill(source);
        } else {
            // Any other source is a playlist id; Uri.encode keeps characters such as & or = from
            // breaking the query it is appended to. A failed fetch (status 1) leaves the list
            // empty.
            new BaseCustomAsyncClass(new BasicCallBack() {
                @Override
                public void callBack(int status, Object response) {
                    if (status == 0)
                        showPlaylist((JSONObject) response);
                }
            }, Urls.PLAYLIST_ITEMS + Uri.encode(source)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
        }
        return view;
    }

    /**
     * Shows items[].snippet as "yy" video cards and keeps the response for the player's related list.
     */
    private void showPlaylist(JSONObject response) {
        ActivitySwitchHelper.playlistJson = response.toString();
        ArrayList<JSONObject> rows = new ArrayList<>();
        JSONArray items = response.optJSONArray("items");
        try {
            // The null check turns a response with no items into an empty list instead of an
            // exception.
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
                // Each item becomes a row shaped like {"ty":"yy","name":title,"videoId":id}. An
                // item with no snippet or resourceId throws, which ends the loop and keeps the
                // rows built so far.
                rows.add(new JSONObject().put("ty", "yy").put("name", snippet.optString("title"))
                        .put("videoId", snippet.getJSONObject("resourceId").optString("videoId")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pageRecyclerView.fill(rows);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Only pages built without a url can have stored a playlist, so only they clear it; a
        // closing feed page leaves a playlist page's response in place.
        if (!getArguments().getBoolean("is_url"))
            ActivitySwitchHelper.playlistJson = null;
    }
}
