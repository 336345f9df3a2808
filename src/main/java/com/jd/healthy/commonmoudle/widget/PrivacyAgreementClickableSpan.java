/*
 * Turns a run of text into a link that opens either the user agreement page or the privacy
 * agreement page under the WAP base URL. The link is drawn in a fixed colour with no underline.
 */
package com.jd.healthy.commonmoudle.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.britenor.kernel.provider.network.BaseRequest;

import com.jd.healthy.commonmoudle.common.Navigater;

public class PrivacyAgreementClickableSpan extends ClickableSpan {
  public static final int TYPE_USER_AGREEMENT = 1;
  public static final int TYPE_PRIVACY_AGREEMENT = 2;
  /**
   * Any value other than the two TYPE_ constants makes a click do nothing.
   */
  private int mType;

  public PrivacyAgreementClickableSpan(int type) {
    mType = type;
  }

  @Override
  public void onClick(View widget) {
    if(mType == TYPE_USER_AGREEMENT) {
      Navigater.gotoWeb(BaseRequest.BASE_URL_WAP + "/userAgreement?agreementId=FWXY201900001");
    } else if(mType == TYPE_PRIVACY_AGREEMENT) {
      Navigater.gotoWeb(BaseRequest.BASE_URL_WAP + "/privacyAgreement?agreementId=FWXY201900004");
    }
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    // super applies the default link colour and underline first; the two lines after it override
    // both.
    super.updateDrawState(ds);
    ds.setColor(Color.parseColor("#3F86FF"));
    ds.setUnderlineText(false);
  }
}
