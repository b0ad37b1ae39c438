/*
 * Binds a product card: image, price, name, an optional "new" badge, a struck-through old price
 * and a company label coloured by store. Tapping the image opens the product url in the in-app
 * browser or in an external browser, chosen by the object's "webview" flag. The badge, the old
 * price's visibility, the company background and the webview flag are all set again on each fill,
 * so a recycled card does not keep the previous product's values.
 */
package kids.com.rhyme.holders;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;

import org.json.JSONObject;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView priceView;
    private String name;
    private TextView isNewView;
    private TextView nameView;
    private TextView oldView;
    private TextView companyView;
    private Boolean webview = false;


    public ProductViewHolder(View itemView) {
        super(itemView);

        RelativeLayout productLayout = itemView.findViewById(R.id.rl_product);
        ViewGroup.LayoutParams layoutParams = productLayout.getLayoutParams();
        // Each card is set to half the screen width, so two cards fit side by side.
        layoutParams.width = ActivitySwitchHelper.getScreenWidth() / 2;

        imageView = itemView.findViewById(R.id.product_image);
        priceView = itemView.findViewById(R.id.product_price);
        isNewView = itemView.findViewById(R.id.is_new);
        nameView = itemView.findViewById(R.id.product_name);
        oldView = itemView.findViewById(R.id.old_price);
        companyView = itemView.findViewById(R.id.company);

        // The "new" badge starts hidden, and fill shows it only for new products.
        isNewView.setVisibility(View.GONE);
    }

    public void fill(final JSONObject object, final int position) {

        Glide.with(ActivitySwitchHelper.context)
                .load(object.optString("image"))
                .into(imageView);

        int price = object.optInt("price");
        // A missing price reads as 0 and is shown as " ₹: 0".
        priceView.setText(" \u20b9: " + price);

        name = object.optString("name");
        nameView.setText(name);

        if (object.optBoolean("is_new"))
            isNewView.setVisibility(View.VISIBLE);
        else
            isNewView.setVisibility(View.GONE);


        int old_price = object.optInt("old_price");
        // OR-ing the flag keeps the existing paint flags and changes nothing on repeated fills.
        oldView.setPaintFlags(oldView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        oldView.setText(" \u20b9:  " + old_price);

        String company = object.optString("company");
        // The colour is chosen from the raw company string, before the capitalization below,
        // because the keys in setCompanyIcon are lower-case.
        setCompanyIcon(company);
        // capitalize the first letter; an empty company name is left as it is
        if (company.length() > 0)
            company = company.substring(0, 1).toUpperCase() + company.substring(1);
        companyView.setText(company);

        // Kept in a field that the click listener reads at tap time.
        webview = object.optBoolean("webview", false);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(webview)
                {
                    // The in-app browser gets the product name as its title and the "ad" flag,
                    // which is false when absent.
                    ActivitySwitchHelper.openInAppBrowser(
                            object.optString("url")
                            ,object.optString("name"), object.optBoolean("ad",false));
                }
                else {

                    ActivitySwitchHelper.openInBrowser(object.optString("url"));
                }

            }
        });



        // The old price is shown only when "show_old" is true.
        if(object.optBoolean("show_old",false))
        {
            oldView.setVisibility(View.VISIBLE);
        }
        else oldView.setVisibility(View.GONE);
    }

    public void setCompanyIcon(String company)
    {
        int color;
            // The substring tests are case-sensitive and run in order, so a capitalized key does
            // not match; dreamstore reuses paytm_color.
            if(company.contains("amazon")) {
                color = ActivitySwitchHelper.context.getResources().getColor(R.color.amazon_color);
            }
            else if(company.contains("flipkart")) {
                color = ActivitySwitchHelper.context.getResources().getColor(R.color.flipkart_color);
            }
            else   if(company.contains("paytm")) {
                color = ActivitySwitchHelper.context.getResources().getColor(R.color.paytm_color);
            }
            else if(company.contains("dreamstore")) {
                color = ActivitySwitchHelper.context.getResources().getColor(R.color.paytm_color);
            }
            else {
                // An unrecognised company gets no background colour.
                companyView.setBackground(null);
                return;
            }

        companyView.setBackgroundColor(color);
    }
}
