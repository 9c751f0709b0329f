package com.meituan.android.yoda.bean;

import com.meituan.android.yoda.model.report.ErrorReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The data of the image selection captcha: its layout type (1 and 3 with a caption image, 2 and 4
 * without), its images (Base64), how the picture was cut and shuffled (hint: mode, count, order),
 * the title message and how many images are to be tapped (cn).
 */
public class NewImgSelectionResult {
    public int type;
    public List<String> items = new ArrayList<>();
    public int[] hint;
    public String message;
    public int cn;

    public static NewImgSelectionResult parse(YodaResult result, String requestCode) {
        if (result == null || result.data == null) {
            return null;
        }
        try {
            Map<String, Object> data = result.data;
            NewImgSelectionResult parsed = new NewImgSelectionResult();
            parsed.type = data.get("type") instanceof Number ? ((Number) data.get("type")).intValue() : 0;
            List items = (List) data.get("items");
            if (items != null) {
                for (Object item : items) {
                    parsed.items.add(item == null ? null : String.valueOf(item));
                }
            }
            List hint = (List) data.get("hint");
            if (hint != null) {
                parsed.hint = new int[hint.size()];
                for (int i = 0; i < hint.size(); i++) {
                    parsed.hint[i] = ((Number) hint.get(i)).intValue();
                }
            }
            parsed.message = data.get("message") == null ? null : String.valueOf(data.get("message"));
            parsed.cn = data.get("cn") instanceof Number ? ((Number) data.get("cn")).intValue() : 0;
            return parsed;
        } catch (RuntimeException e) {
            ErrorReporter.getInstance().report("image selection data", requestCode, String.valueOf(result.data));
            return null;
        }
    }
}
