package com.meituan.android.yoda.bean;

import com.meituan.android.yoda.model.report.ErrorReporter;

import java.util.List;
import java.util.Map;

/**
 * The data of the gesture captcha: its two images (the shuffled picture and the tip, Base64), the
 * caption around the tip, and how the picture was cut and shuffled (mode, count, order).
 */
public class ResultBean {
    public List images;
    public String[] captions = new String[]{"", ""};
    public int[] sliceInfo;

    /** The captcha data of the answer, or null when the answer does not hold it. */
    public static ResultBean parse(YodaResult result, String requestCode) {
        if (result == null || result.data == null) {
            return null;
        }
        try {
            Map<String, Object> data = result.data;
            ResultBean bean = new ResultBean();
            bean.images = (List) data.get("images");
            List captions = (List) data.get("captions");
            if (captions != null) {
                for (int i = 0; i < Math.min(2, captions.size()); i++) {
                    bean.captions[i] = String.valueOf(captions.get(i));
                }
            }
            List slices = (List) data.get("sliceInfo");
            if (slices != null) {
                bean.sliceInfo = new int[slices.size()];
                for (int i = 0; i < slices.size(); i++) {
                    bean.sliceInfo[i] = ((Number) slices.get(i)).intValue();
                }
            }
            return bean;
        } catch (RuntimeException e) {
            ErrorReporter.getInstance().report("captcha data", requestCode, String.valueOf(result.data));
            return null;
        }
    }
}
