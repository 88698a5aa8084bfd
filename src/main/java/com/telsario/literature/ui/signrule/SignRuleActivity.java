/*
 * Shows the rules of one sign activity whose id arrives as an intent extra. initViews reads that
 * id and builds a SignRulePresenter for it, attach fetches the rule, and showSignRule writes the
 * returned HTML into both a TextView and a WebView.
 */
package com.telsario.literature.ui.signrule;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.SignRule;

public class SignRuleActivity extends BaseActivity implements SignRuleContract.View {

    public static String EXTRA_SIGN_ACTIVITY_ID = "key_signactivityid";
    private String signActivityId;
    private SignRuleContract.Presenter presenter;
    @BindView(R.id.tvSignRule)
    TextView mTvSignRule;
    @BindView(R.id.wbSignRule)
    WebView mWbSignRule;

    /**
     * Stores the id under EXTRA_SIGN_ACTIVITY_ID, the key initViews reads it back from.
     */
    public static void launch(Context context,String signActivtyId){
        Intent intent = new Intent(context,SignRuleActivity.class);
        intent.putExtra(EXTRA_SIGN_ACTIVITY_ID,signActivtyId);

        context.startActivity(intent);
    }

    @Override
    public void showSignRule(SignRule signRule) {
        // The same HTML content is rendered twice: as styled text here and as a full page in the
        // WebView below.
        mTvSignRule.setText(Html.fromHtml(signRule.content));

        //html
        mWbSignRule.loadDataWithBaseURL(null, signRule.content, "text/html", "utf-8", null);
    }

    @Override
    protected void initViews() {
        //init Views

        signActivityId = getIntent().getStringExtra(EXTRA_SIGN_ACTIVITY_ID);
        // The presenter is only assigned here, so createPresenter() returns null if it is called
        // before initViews.
        presenter = new SignRulePresenter(this,signActivityId);
        super.initViews();
        refreshIfNetworkAvailable();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sign_rule;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.sign_rule);
    }

    @Override
    public Presenter createPresenter() {
        return presenter;
    }

    @Override
    public void onNetworkRestored() {
        // Each restore calls attach again, which starts a new fetch of the rule.
        presenter.attach();
    }
}
