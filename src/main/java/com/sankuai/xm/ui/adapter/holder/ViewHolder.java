package com.sankuai.xm.ui.adapter.holder;

import com.sankuai.xm.ui.adapter.MessageAdapter;

/**
 * Tag of a message row made by the newer row types.
 */
public class ViewHolder extends MessageAdapter.MessageViewHolder {
}
