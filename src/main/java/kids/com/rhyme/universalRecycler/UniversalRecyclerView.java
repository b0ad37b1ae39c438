/*
 * A RecyclerView that owns its row list and adapter. Callers replace or extend the rows with fill,
 * addToListEnd or clearAllBlocks, or give fill a feed url, which fetches through
 * BaseCustomAsyncClass and fills the list on the main thread. Each row's "ty" is looked up in
 * TYPES, and that index is both the view type and the index into LAYOUTS, so the two lists must
 * stay in the same order. The adapter binds each holder with its row and position.
 */
package kids.com.rhyme.universalRecycler;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.holders.ArticleUnitVH;
import kids.com.rhyme.holders.ButtonViewHolder;
import kids.com.rhyme.holders.CategoryViewHolder;
import kids.com.rhyme.holders.NativeAdViewHolder;
import kids.com.rhyme.holders.OfflineVideoViewHolder;
import kids.com.rhyme.holders.ProductViewHolder;
import kids.com.rhyme.holders.PromoViewHolder;
import kids.com.rhyme.holders.RecyclerViewHolder;
import kids.com.rhyme.holders.VideoViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list of JSONObject rows. Each row's "ty" picks its holder and layout. The rows lie in one
 * column unless the caller sets another layout manager.
 */
public class UniversalRecyclerView extends RecyclerView {

    /**
     * For example "yy" is index 2, so a video row inflates R.layout.unit_video and gets a
     * VideoViewHolder.
     */
    private static final List<String> TYPES = Arrays.asList("rv", "vv", "yy", "button", "cat", "product", "promo", "article", "ad");
    private static final int[] LAYOUTS = {R.layout.unit_rv, R.layout.unit_offline_video, R.layout.unit_video,
            R.layout.unit_button, R.layout.unit_category, R.layout.unit_product, R.layout.unit_promo,
            R.layout.unit_article, R.layout.unit_ad};

    /**
     * The only list the adapter reads; fill copies the given rows in, so later changes to the
     * caller's list don't appear here.
     */
    private final ArrayList<JSONObject> rows = new ArrayList<>();

    public UniversalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new RowAdapter());
    }

    /**
     * Replaces every row; notifyDataSetChanged rebinds the whole list because old and new rows are
     * not compared.
     */
    public void fill(ArrayList<JSONObject> list) {
        rows.clear();
        rows.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    public void addToListEnd(ArrayList<JSONObject> list) {
        // start is taken before addAll, so with 5 rows and 3 new ones the adapter is told about
        // positions 5 to 7 and binds only those.
        int start = rows.size();
        rows.addAll(list);
        getAdapter().notifyItemRangeInserted(start, list.size());
    }

    public void clearAllBlocks() {
        rows.clear();
        getAdapter().notifyDataSetChanged();
    }

    public void fill(String url) {
        fill(url, null, null);
    }

    /**
     * Shows the rows of the feed at url once it has loaded, then hands the status and the response
     * to the callback, if one is given. The second argument is not used.
     */
    public void fill(String url, Object unused, final BasicCallBack callBack) {
        new BaseCustomAsyncClass(new BasicCallBack() {
            @Override
            public void callBack(int status, Object response) {
                // On failure (status 1) the current rows stay as they were, and the caller's
                // callback still hears the status.
                if (status == 0)
                    fill(rowsOf((JSONObject) response));
                if (callBack != null)
                    callBack.callBack(status, response);
            }
        }, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
    }

    /** The rows of a feed's "data" array. */
    public static ArrayList<JSONObject> rowsOf(JSONObject feed) {
        ArrayList<JSONObject> list = new ArrayList<>();
        JSONArray data = feed.optJSONArray("data");
        // A feed with no "data" array gives an empty list rather than an error.
        for (int i = 0; data != null && i < data.length(); i++)
            list.add(data.optJSONObject(i));
        return list;
    }

    private class RowAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The row's index in TYPES serves as the view type, so onCreateViewHolder gets the
            // same number back.
            return TYPES.indexOf(rows.get(position).optString("ty"));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LAYOUTS[type], parent, false);
            // TYPES.get(type) turns the view type back into its name; "ad" falls to the default
            // branch and gets a NativeAdViewHolder.
            switch (TYPES.get(type)) {
                case "rv": return new RecyclerViewHolder(view);
                case "vv": return new OfflineVideoViewHolder(view);
                case "yy": return new VideoViewHolder(view);
                case "button": return new ButtonViewHolder(view);
                case "cat": return new CategoryViewHolder(view);
                case "product": return new ProductViewHolder(view);
                case "promo": return new PromoViewHolder(view);
                case "article": return new ArticleUnitVH(view);
                default: return new NativeAdViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            JSONObject row = rows.get(position);
            // NativeAdViewHolder has no branch here, so its view stays as it was inflated.
            if (holder instanceof RecyclerViewHolder) ((RecyclerViewHolder) holder).fill(row, position);
            else if (holder instanceof OfflineVideoViewHolder) ((OfflineVideoViewHolder) holder).fill(row, position);
            else if (holder instanceof VideoViewHolder) ((VideoViewHolder) holder).fill(row, null, position);
            else if (holder instanceof ButtonViewHolder) ((ButtonViewHolder) holder).fill(row, position);
            else if (holder instanceof CategoryViewHolder) ((CategoryViewHolder) holder).fill(row, position);
            else if (holder instanceof ProductViewHolder) ((ProductViewHolder) holder).fill(row, position);
            else if (holder instanceof PromoViewHolder) ((PromoViewHolder) holder).fill(row, position);
            else if (holder instanceof ArticleUnitVH) ((ArticleUnitVH) holder).fill(row, position);
        }
    }
}
