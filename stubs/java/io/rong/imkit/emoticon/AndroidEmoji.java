// Stand-in for RongCloud IM kit's emoji renderer: no emoji images here, the text stays as given.
package io.rong.imkit.emoticon;

import android.text.Spannable;

public class AndroidEmoji {

    public static Spannable ensure(Spannable text) {
        return text;
    }
}
