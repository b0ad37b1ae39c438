/*
 * Binds single row views straight through their holders' fill methods on a live MainRhymeActivity,
 * feeding hand-made JSON so that one rule is checked at a time. Clicks on those rows are judged by
 * the intents they start, the toast they show and the pages they add to the home screen. Tag rules
 * are probed by giving two tags at once and seeing which one wins. The last test points a list at
 * feeds that fail and checks that the list keeps its earlier content.
 */
package kids.com.rhyme.holders;

import static kids.com.rhyme.Screens.*;
import static org.junit.Assert.*;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.activity.MainRhymeActivity;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules that the rows rest on, bound on the home screen as its list binds them. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private MainRhymeActivity home;

    @Before
    public void startHome() {
        home = Robolectric.buildActivity(MainRhymeActivity.class).setup().get();
    }

    private View row(int layout) {
        // Passing a throwaway FrameLayout without attaching gives the inflated root real layout
        // params for a parent, which the size checks below read.
        return LayoutInflater.from(home).inflate(layout, new FrameLayout(home), false);
    }

    private int pages() {
        // Fragment commits are deferred, so pending ones are run first; otherwise a page that a
        // click has just opened would not yet be counted.
        home.getFragmentManager().executePendingTransactions();
        return home.getFragmentManager().getBackStackEntryCount();
    }

    @Test
    public void productColoursItsCompanyAndStrikesTheOldPriceShownOnlyWithShowOld() throws Exception {
        String[] companies = {"amazon", "flipkart", "paytm", "dreamstore", "Amazon"};
        // Colours match the company name case-sensitively: amazon, flipkart and paytm each take
        // their own colour, dreamstore shares paytm's, and "Amazon" gets no background at all,
        // which 0 marks as an expected null.
        int[] colours = {R.color.amazon_color, R.color.flipkart_color, R.color.paytm_color, R.color.paytm_color, 0};
        for (int i = 0; i < companies.length; i++) {
            View view = row(R.layout.unit_product);
            new ProductViewHolder(view).fill(new JSONObject().put("company", companies[i]).put("price", 5)
                    .put("old_price", 9).put("show_old", i == 0).put("is_new", i == 1), 0);
            ColorDrawable background = (ColorDrawable) view.findViewById(R.id.company).getBackground();
            assertEquals(colours[i] == 0 ? null : home.getColor(colours[i]), background == null ? null : background.getColor());
            TextView old = view.findViewById(R.id.old_price);
            // The old price always carries the strike-through flag but is visible only on the
            // first pass, where show_old is true; the new badge shows only on the second pass,
            // where is_new is true.
            assertNotEquals(0, old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, old.getVisibility());
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, view.findViewById(R.id.is_new).getVisibility());
            // A price of 5 is shown as " ₹: 5", whatever the company.
            assertEquals(" \u20b9: 5", ((TextView) view.findViewById(R.id.product_price)).getText().toString());
        }
    }

    @Test
    public void promoTakesItsSizeAndScaleHidesOnceInstalledAndMatchesTagsInOrder() throws Exception {
        // Width and height go straight into the image's layout params, and scale_type fit_xy
        // selects FIT_XY.
        View view = row(R.layout.unit_promo);
        new PromoViewHolder(view).fill(new JSONObject().put("tag", "store custom").put("app_id", "com.x")
                .put("message", "Try it").put("width", 200).put("height", 100).put("scale_type", "fit_xy"), 0);
        ImageView image = view.findViewById(R.id.promo_image);
        assertEquals(200, image.getLayoutParams().width);
        assertEquals(100, image.getLayoutParams().height);
        assertEquals(ImageView.ScaleType.FIT_XY, image.getScaleType());
        // Tags are tried in a fixed order, not in the order written: with store and custom
        // together, store wins, so the click opens the market page for app_id and toasts the
        // message, and no page opens.
        image.performClick();
        assertEquals("market://details?id=com.x", started().getDataString());
        assertEquals("Try it", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pages());

        JSONObject hidden = new JSONObject().put("tag", "shareapp").put("app_id", "com.x").put("visible", false);
        View hiddenView = row(R.layout.unit_promo);
        new PromoViewHolder(hiddenView).fill(hidden, 0);
        // A shareapp promo with visible false gets no click listener. Its row stays visible while
        // com.x is absent, is hidden once com.x is installed and the row is bound again, and shows
        // again when bound without visible false.
        assertFalse(hiddenView.findViewById(R.id.promo_image).hasOnClickListeners());
        assertEquals(View.VISIBLE, hiddenView.getVisibility());
        install("com.x");
        new PromoViewHolder(hiddenView).fill(hidden, 0);
        assertEquals(View.GONE, hiddenView.getVisibility());
        new PromoViewHolder(hiddenView).fill(new JSONObject().put("tag", "shareapp"), 0);
        assertEquals(View.VISIBLE, hiddenView.getVisibility());

        View custom = row(R.layout.unit_promo);
        new PromoViewHolder(custom).fill(new JSONObject().put("tag", "custom shareapp").put("url", "https://www.jasonbase.com/things/custom1.json"), 0);
        custom.findViewById(R.id.promo_image).performClick();
        // Custom is tried before shareapp, so one page opens and no intent is started.
        assertEquals(1, pages());
        assertNull(started());
    }

    @Test
    public void buttonTagsMatchInOrder() throws Exception {
        String[] tags = {"custom share", "contact", "nothing"};
        for (String tag : tags) {
            View button = row(R.layout.unit_button);
            new ButtonViewHolder(button).fill(new JSONObject().put("tag", tag).put("url", "https://www.jasonbase.com/things/custom1.json"), 0);
            button.performClick();
        }
        // The three clicks must leave one page from custom share, a mailto intent from contact and
        // nothing else; the tag "nothing" acts on neither.
        assertEquals(1, pages());
        assertEquals("mailto:contact@tinytunes.example", started().getDataString());
        assertNull(started());
    }

    @Test
    public void anArticleRowBoundAgainWithButtonsSharesTheRowWithFacebook() throws Exception {
        View view = row(R.layout.unit_article);
        JSONObject article = new JSONObject().put("subData", new JSONArray().put(new JSONObject()));
        new ArticleUnitVH(view).fill(article, 0);
        // With one empty subData entry and no butConf, the share_video button is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.share_video).getVisibility());
        new ArticleUnitVH(view).fill(article.put("butConf", new JSONObject().put("dname", "visit")), 0);
        // Binding the same view again with butConf set lays the Facebook button out with zero
        // width and weight 1, so it shares the row's width with the other buttons.
        LinearLayout.LayoutParams facebook = (LinearLayout.LayoutParams) view.findViewById(R.id.share_on_fb).getLayoutParams();
        assertEquals(0, facebook.width);
        assertEquals(1, facebook.weight, 0);
    }

    @Test
    public void aStoryCardHidesPlayAndTakesTheWholeWidth() throws Exception {
        JSONObject[] cards = {new JSONObject().put("tag", "story"), new JSONObject().put("videoId", "abc"),
                new JSONObject().put("videoId", "abc").put("bottom", true)};
        // For a screen width W, a story card takes W and hides play, a plain video card takes W/2
        // - 50, and one with bottom true takes W/5; with W = 1080 that is 1080, 490 and 216.
        int[] widths = {Util.getScreenWidth(), Util.getScreenWidth() / 2 - 50, Util.getScreenWidth() / 5};
        for (int i = 0; i < cards.length; i++) {
            View view = row(R.layout.unit_video);
            new VideoViewHolder(view).fill(cards[i], null, 0);
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, view.findViewById(R.id.play_img).getVisibility());
            assertEquals(widths[i], view.findViewById(R.id.video_layout).getLayoutParams().width);
        }
    }

    @Test
    public void aFeedThatIsMissingOrNotJsonLeavesTheListAsItWas() {
        for (String feed : new String[]{"missing", "broken"}) {
            UniversalRecyclerView list = (UniversalRecyclerView) row(R.layout.unit_rv);
            list.fill("https://www.jasonbase.com/things/MEMA.json");
            // A good feed first fills the list with two items, to show that a failed load keeps
            // them.
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            // A one-element array lets the lambda write the code; -1 means no answer has come yet.
            int[] status = {-1};
            list.fill("https://www.jasonbase.com/things/" + feed + ".json", null, (code, response) -> status[0] = code);
            waitFor(() -> status[0] != -1);
            // A missing or non-JSON feed must report status 1 and leave the two earlier items in
            // place.
            assertEquals(1, status[0]);
            assertEquals(2, list.getAdapter().getItemCount());
        }
    }
}
