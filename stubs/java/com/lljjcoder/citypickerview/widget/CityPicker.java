// Stand-in for citypickerview's com.lljjcoder.citypickerview.widget.CityPicker: a pop-up with three wheels
// (province, city, district) over a small built-in list of places; confirming reports the choice.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    /** One province per line: "province|city:district/code,district/code,...|city:...". Codes are area codes. */
    private static final String[] DATA = {
            "北京市|北京市:东城区/110101,西城区/110102,朝阳区/110105,丰台区/110106,海淀区/110108",
            "上海市|上海市:黄浦区/310101,徐汇区/310104,长宁区/310105,静安区/310106,浦东新区/310115",
            "广东省|广州市:越秀区/440104,海珠区/440105,天河区/440106,白云区/440111"
                    + "|深圳市:罗湖区/440303,福田区/440304,南山区/440305,宝安区/440306",
            "浙江省|杭州市:上城区/330102,拱墅区/330105,西湖区/330106,滨江区/330108"
                    + "|宁波市:海曙区/330203,江北区/330205,鄞州区/330212",
            "江苏省|南京市:玄武区/320102,秦淮区/320104,建邺区/320105,鼓楼区/320106"
                    + "|苏州市:虎丘区/320505,吴中区/320506,相城区/320507,姑苏区/320508",
            "四川省|成都市:锦江区/510104,青羊区/510105,金牛区/510106,武侯区/510107",
    };

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    private final Builder b;
    private final List<String> provinces = new ArrayList<>();
    private final List<String[]> provinceLines = new ArrayList<>();
    private OnCityItemClickListener listener;
    private Dialog dialog;
    private NumberPicker provinceWheel, cityWheel, districtWheel;

    private CityPicker(Builder builder) {
        this.b = builder;
        for (String line : DATA) {
            String[] parts = line.split("\\|");
            provinces.add(parts[0]);
            provinceLines.add(parts);
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog == null) build();
        dialog.show();
    }

    private List<String> cities(int province) {
        List<String> out = new ArrayList<>();
        String[] parts = provinceLines.get(province);
        for (int i = 1; i < parts.length; i++) out.add(parts[i].substring(0, parts[i].indexOf(':')));
        return out;
    }

    /** Each entry is {name, code}. */
    private List<String[]> districts(int province, int city) {
        List<String[]> out = new ArrayList<>();
        String part = provinceLines.get(province)[city + 1];
        for (String d : part.substring(part.indexOf(':') + 1).split(",")) out.add(d.split("/"));
        return out;
    }

    private void build() {
        Context context = b.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(b.titleBackgroundColor);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setTextColor(b.cancelTextColor);
        cancel.setBackgroundColor(Color.TRANSPARENT);
        TextView title = new TextView(context);
        title.setText(b.title);
        title.setTextColor(b.titleTextColor);
        title.setTextSize(b.textSize);
        title.setGravity(Gravity.CENTER);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setTextColor(b.confirmTextColor);
        confirm.setBackgroundColor(Color.TRANSPARENT);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        int pad = (int) (b.itemPadding * context.getResources().getDisplayMetrics().density);
        wheels.setPadding(pad, pad, pad, pad);
        provinceWheel = wheel(context, wheels, b.provinceCyclic);
        cityWheel = wheel(context, wheels, b.cityCyclic);
        districtWheel = wheel(context, wheels, b.districtCyclic);
        if (b.onlyShowProvinceAndCity) districtWheel.setVisibility(View.GONE);
        root.addView(wheels);

        // A province, city or district that is null or not in DATA makes its wheel open on the
        // first entry, because indexOf gives -1 and Math.max turns that into 0. The library's own
        // picker loads a nationwide list from its assets, so most real place names are found
        // there.
        int p = Math.max(0, provinces.indexOf(b.province));
        fill(provinceWheel, provinces, p);
        int c = Math.max(0, cities(p).indexOf(b.city));
        fill(cityWheel, cities(p), c);
        fillDistricts(p, c, b.district);

        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(cityWheel, cities(newVal), 0);
                fillDistricts(newVal, 0, null);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(provinceWheel.getValue(), newVal, null);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onCancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int pv = provinceWheel.getValue(), cv = cityWheel.getValue();
                String[] d = districts(pv, cv).get(districtWheel.getValue());
                if (listener != null) {
                    if (b.onlyShowProvinceAndCity) listener.onSelected(provinces.get(pv), cities(pv).get(cv));
                    else listener.onSelected(provinces.get(pv), cities(pv).get(cv), d[0], d[1]);
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(Color.alpha(b.backgroundPop) / 255f);
        }
    }

    private NumberPicker wheel(Context context, LinearLayout parent, boolean cyclic) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setTag(cyclic);
        // NumberPicker gained text colour and size setters only in API 29. Below that, the
        // builder's textColor and textSize reach no wheel and the platform style stays, whereas
        // the library's own wheel views apply both on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(b.textColor);
            wheel.setTextSize(b.textSize * context.getResources().getDisplayMetrics().scaledDensity);
        }
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void fillDistricts(int province, int city, String selected) {
        List<String> names = new ArrayList<>();
        for (String[] d : districts(province, city)) names.add(d[0]);
        fill(districtWheel, names, Math.max(0, names.indexOf(selected)));
    }

    private static void fill(NumberPicker wheel, List<String> items, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.size() - 1);
        wheel.setDisplayedValues(items.toArray(new String[0]));
        wheel.setValue(selected);
        wheel.setWrapSelectorWheel((Boolean) wheel.getTag());
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18, textColor = Color.BLACK, itemPadding = 5;
        private int backgroundPop = 0xa0000000;
        private int titleBackgroundColor = Color.WHITE, titleTextColor = Color.BLACK;
        private int confirmTextColor = Color.BLACK, cancelTextColor = Color.BLACK;
        private String title = "", province, city, district;
        private boolean provinceCyclic = true, cityCyclic = true, districtCyclic = true, onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder backgroundPop(int color) {
            this.backgroundPop = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = Color.parseColor(color);
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = Color.parseColor(color);
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = Color.parseColor(color);
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = Color.parseColor(color);
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        /** Accepted; a NumberPicker wheel shows its own fixed number of rows. */
        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            this.onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
