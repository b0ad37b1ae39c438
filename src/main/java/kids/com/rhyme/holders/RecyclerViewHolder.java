/*
 * Binds one section JSON to a nested UniversalRecyclerView. fill picks a layout manager from
 * letters in "type". Most sections are filled straight from the "load" value. Sections tagged
 * "first" or "one" first get locally built items, then remote items fetched in the background are
 * appended after them. The section tag is stored on the root view, so rebinding the same section
 * skips all work and keeps its current items.
 */
package kids.com.rhyme.holders;

import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.activity.MainRhymeActivity;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
     private UniversalRecyclerView universalRecyclerView;
    View rootView;


    public RecyclerViewHolder(View itemView) {
        super(itemView);
        universalRecyclerView = itemView.findViewById(R.id.unit_rv);
        this.rootView=itemView;
    }

    public void fill(JSONObject jsonObject, final int position) {
        // Skips clearing and reloading when this holder already shows the section with the same
        // tag.
        if(rootView.getTag()!=null && rootView.getTag().equals( jsonObject.optString("tag")))
            return;
        // Old blocks are removed first so a recycled holder does not mix items from two sections.
        universalRecyclerView.clearAllBlocks();
        final String type = jsonObject.optString("type");
        // Order matters: "h" is tested before "g", and "g" before "v", so "vgrid" gets a 2-column
        // grid. A type with none of these letters, including a missing type, gets 3 columns.
        if (type.contains("h")) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivitySwitchHelper.context, LinearLayoutManager.HORIZONTAL,false);
            universalRecyclerView.setLayoutManager(linearLayoutManager);
        } else if (type.contains("g")) {
            universalRecyclerView.setLayoutManager(new GridLayoutManager(ActivitySwitchHelper.context, 2));
        }
        else if(type.contains("v")){
            universalRecyclerView.setLayoutManager(new GridLayoutManager(ActivitySwitchHelper.context, 1));
        }
        else {
            universalRecyclerView.setLayoutManager(new GridLayoutManager(ActivitySwitchHelper.context, 3));
        }
        // Stays null when "load" is absent; the value is used as the URL or source for the items.
        String load = jsonObject.optString("load", null);
        // The tag is recorded before loading so the next bind of this holder can detect the same
        // section.
        rootView.setTag( jsonObject.optString("tag"));
        if (jsonObject.optString("tag").contains("first")) {
            // The button is filled first, and loadDataOnBottom later appends the remote items
            // after it.
            addStoriesButton();
            loadDataOnBottom(load);
        }else if(jsonObject.optString("tag").contains("one")){
            loadOfflineWork();
            loadDataOnBottom(load);
        }
        else {
            universalRecyclerView.fill(load);
        }
    }



    private void addStoriesButton(){
        JSONObject button = new JSONObject();
        try {
            button.put("ty", "button");
            button.put("text", "Read Stories Offline");
            button.put("tag","stories");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<JSONObject> buttons = new ArrayList<>();
        buttons.add(button);
        universalRecyclerView.fill(buttons);
    }


        private void loadDataOnBottom(String url) {

        final BasicCallBack callBack = new BasicCallBack() {
            @Override
            public void callBack(int tag, Object object) {
                // Only callback code 0 is handled; any other code leaves the list as it is.
                if (tag == 0) {

                    ArrayList<JSONObject> arrayList = new ArrayList<>();
                    JSONArray jsonArray;
                       try {
                        // All items are collected before appending. If "data" is missing or any
                        // element is not an object, the JSONException is printed and nothing is
                        // appended.
                        jsonArray = ((JSONObject) object).getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++)
                            arrayList.add(jsonArray.getJSONObject(i));
                        universalRecyclerView.addToListEnd(arrayList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The thread pool executor lets this fetch run in parallel instead of queuing behind other
        // AsyncTasks on the serial default.
        new BaseCustomAsyncClass(callBack, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
    }


    private void loadOfflineWork() {

        JSONObject jsonObject= new JSONObject();
        try {
            // The same JSONObject instance is added to the list repeatedly, once per video.
            jsonObject.put("ty","vv");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<JSONObject>arrayList = new ArrayList<>();
        // The loop runs from 1 to VIDEO_COUNT inclusive. For example, a count of 5 yields 5 "vv"
        // items, and zero or less yields an empty list.
        for(int i=1;i<= MainRhymeActivity.VIDEO_COUNT;i++){
            arrayList.add(jsonObject);
        }
        universalRecyclerView.fill(arrayList);
    }






}
