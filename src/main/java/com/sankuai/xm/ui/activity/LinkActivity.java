package com.sankuai.xm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sankuai.xm.imui.base.BaseActivity;
import com.sankuai.xm.ui.R;

/**
 * Lets the user write a link card (address, title, text, picture url) and returns it as
 * "richcard". An address that is not http(s) is refused.
 */
public class LinkActivity extends BaseActivity {

    /** A link card as the link plugin sends it. */
    public static class RichCard implements Parcelable {
        public String url;
        public String title;
        public String content;
        public String imageUrl;

        public RichCard() {
        }

        protected RichCard(Parcel in) {
            url = in.readString();
            title = in.readString();
            content = in.readString();
            imageUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(imageUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RichCard> CREATOR = new Creator<RichCard>() {
            @Override
            public RichCard createFromParcel(Parcel in) {
                return new RichCard(in);
            }

            @Override
            public RichCard[] newArray(int size) {
                return new RichCard[size];
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xmui_activity_link);
        findViewById(R.id.xmui_btn_link_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void send() {
        RichCard card = new RichCard();
        card.url = text(R.id.xmui_et_link_url);
        if (!card.url.startsWith("http://") && !card.url.startsWith("https://")) {
            ((EditText) findViewById(R.id.xmui_et_link_url)).setError(getString(R.string.xmui_link_invalid));
            return;
        }
        card.title = text(R.id.xmui_et_link_title);
        if (TextUtils.isEmpty(card.title)) {
            card.title = card.url;
        }
        card.content = text(R.id.xmui_et_link_content);
        card.imageUrl = text(R.id.xmui_et_link_image);
        setResult(RESULT_OK, new Intent().putExtra("richcard", card));
        finish();
    }
}
