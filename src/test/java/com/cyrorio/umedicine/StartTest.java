/*
 * Checks that MainActivity opens on a four-button tab group that shows each of the four tab
 * labels, with the home tab checked.
 */
package com.cyrorio.umedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import org.junit.Test;

public class StartTest extends ScreenTestBase {

    @Test
    public void startsAtMainWithFourTabs() {
        MainActivity main = start(MainActivity.class);
        RadioGroup tabs = main.findViewById(R.id.rg_content_fragment);
        assertEquals(4, tabs.getChildCount());
        String text = textOf(tabs);
        // textOf joins the text of every visible TextView under the group, so each label is
        // matched as a substring, and the full text becomes the failure message.
        for (String tab : new String[]{"首页", "消息", "订单", "我的"}) assertTrue(text, text.contains(tab));
        assertEquals(R.id.rb_fragment_content_home, tabs.getCheckedRadioButtonId());
    }
}
