/*
 * Binds MinePage's views with ButterKnife. bind looks up each required view by id in the source,
 * casts it to the field's type and assigns it to the matching MinePage field. unbind sets the same
 * 18 fields back to null. The fields are package-private in MinePage, which is why this class sits
 * in the same package. Any field added to or removed from MinePage's @Bind list needs a matching
 * line in both methods.
 */
package com.cyrorio.umedicine.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cyrorio.umedicine.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Binds the {@link View} fields of MinePage.
 */
public class MinePage$$ViewBinder<T extends MinePage> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder reads from the source passed to ButterKnife.bind, here the inflated page_mine root.
   * findRequiredView fails with the quoted field description when an id is absent from the layout,
   * and castView fails when the view's type does not match the field. The lines are independent,
   * so their order does not matter.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.swipeHot = finder.castView(finder.findRequiredView(source, R.id.swipe_hot, "field 'swipeHot'"), R.id.swipe_hot, "field 'swipeHot'");
    // These five fields use the "arly_" ids while the later ones use "ally_". The id, not the
    // field name, must match the layout.
    target.allyTlfa = finder.castView(finder.findRequiredView(source, R.id.arly_tlfa, "field 'allyTlfa'"), R.id.arly_tlfa, "field 'allyTlfa'");
    target.allyDzbl = finder.castView(finder.findRequiredView(source, R.id.arly_dzbl, "field 'allyDzbl'"), R.id.arly_dzbl, "field 'allyDzbl'");
    target.allyGydd = finder.castView(finder.findRequiredView(source, R.id.arly_gydd, "field 'allyGydd'"), R.id.arly_gydd, "field 'allyGydd'");
    target.allyGz = finder.castView(finder.findRequiredView(source, R.id.arly_gz, "field 'allyGz'"), R.id.arly_gz, "field 'allyGz'");
    target.allySet = finder.castView(finder.findRequiredView(source, R.id.arly_set, "field 'allySet'"), R.id.arly_set, "field 'allySet'");
    target.allyEditInfo = finder.castView(finder.findRequiredView(source, R.id.ally_edit_info, "field 'allyEditInfo'"), R.id.ally_edit_info, "field 'allyEditInfo'");
    target.allyAccount = finder.castView(finder.findRequiredView(source, R.id.ally_account, "field 'allyAccount'"), R.id.ally_account, "field 'allyAccount'");
    target.allyLck = finder.castView(finder.findRequiredView(source, R.id.ally_lck, "field 'allyLck'"), R.id.ally_lck, "field 'allyLck'");
    target.allyCoupon = finder.castView(finder.findRequiredView(source, R.id.ally_coupon, "field 'allyCoupon'"), R.id.ally_coupon, "field 'allyCoupon'");
    target.allyAllorder = finder.castView(finder.findRequiredView(source, R.id.ally_allorder, "field 'allyAllorder'"), R.id.ally_allorder, "field 'allyAllorder'");
    target.allyLlorder = finder.castView(finder.findRequiredView(source, R.id.ally_llorder, "field 'allyLlorder'"), R.id.ally_llorder, "field 'allyLlorder'");
    target.allyWzorder = finder.castView(finder.findRequiredView(source, R.id.ally_wzorder, "field 'allyWzorder'"), R.id.ally_wzorder, "field 'allyWzorder'");
    target.allyJzorder = finder.castView(finder.findRequiredView(source, R.id.ally_jzorder, "field 'allyJzorder'"), R.id.ally_jzorder, "field 'allyJzorder'");
    target.ivHead = finder.castView(finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'"), R.id.iv_head, "field 'ivHead'");
    target.tvNick = finder.castView(finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'"), R.id.tv_nick, "field 'tvNick'");
    target.ivSex = finder.castView(finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'"), R.id.iv_sex, "field 'ivSex'");
    // tvSex is bound to tv_sexwz, not tv_sex. Renaming that layout id means changing this line and
    // the @Bind in MinePage together.
    target.tvSex = finder.castView(finder.findRequiredView(source, R.id.tv_sexwz, "field 'tvSex'"), R.id.tv_sexwz, "field 'tvSex'");
  }

  /**
   * After this runs, getUserInfo's callbacks see swipeHot as null and skip stopping the spinner.
   */
  @Override public void unbind(T target) {
    target.swipeHot = null;
    target.allyTlfa = null;
    target.allyDzbl = null;
    target.allyGydd = null;
    target.allyGz = null;
    target.allySet = null;
    target.allyEditInfo = null;
    target.allyAccount = null;
    target.allyLck = null;
    target.allyCoupon = null;
    target.allyAllorder = null;
    target.allyLlorder = null;
    target.allyWzorder = null;
    target.allyJzorder = null;
    target.ivHead = null;
    target.tvNick = null;
    target.ivSex = null;
    target.tvSex = null;
  }
}
