/*
 * Provides a base frame layout for media ad views. The constructor inflates a named layout
 * resource into the view and looks up the media container and the close button by resource name.
 * init then records the media width, height and layout type, fills in a default height when none
 * was given, and sets the close button's visibility and click handling. A click on the close
 * button is passed to Listener.onMediaAction. Subclasses replace getClickViews and destroy, which
 * do nothing in this base.
 */
package com.brilano.sdk.core.common.inner.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.brilano.sdk.core.common.inner.ui.media.MediaViewHolder;
import com.brilano.sdk.core.common.model.AdContent;
import com.brilano.sdk.core.common.model.AdSlot;
import com.brilano.sdk.core.common.model.AdOffer;
import com.brilano.sdk.core.common.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMediaATView extends FrameLayout {
    protected Listener listener;
    protected FrameLayout mediaContent;
    protected MediaViewHolder viewHolder;
    protected int layoutType;
    protected CloseImageView closeButton;
    protected AdContent adContent;
    protected boolean showClose;
    protected AdSlot adSlot;
    protected AdOffer offer;
    private int mediaViewWidth = 0;
    private int mediaViewHeight = 0;

    public BaseMediaATView(Context context) {
        super(context);
    }

    public BaseMediaATView(Context context, AdContent content, AdSlot adSlot, boolean showClose, Listener listener) {
        super(context);
        this.adContent = content;
        // adSlot must be non-null, because its offer is read before any other field is set.
        offer = adSlot.offer;
        this.showClose = showClose;
        this.listener = listener;
        this.adSlot = adSlot;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the inflated layout directly as this view's child.
        inflater.inflate(ResourceUtil.getResId(getContext(), "base_myoffer_media_ad_view", "layout"), this);
        mediaContent = findViewById(ResourceUtil.getResId(getContext(), "base_media_view_content", "id"));
        // Either lookup can return null if the layout lacks that id, which is why the close button
        // is null-checked before use.
        closeButton = findViewById(ResourceUtil.getResId(getContext(), "base_media_ad_close", "id"));
    }

    /**
     * Applies the same default-height rule that init applies inline, using the stored fields.
     */
    private void updateMediaHeight()
    {
        // Derive a default height from the width when none was given
        if (mediaViewHeight <= 0) {
            switch (layoutType) {
                case 1:
                case 2:
                    mediaViewHeight = (int) (mediaViewWidth * 0.5f);
                    break;

                default:
                    mediaViewHeight = (int) (mediaViewWidth * 0.75f);
                    break;
            }
        }
    }

    /**
     * Repeats init's close-button setup, using the current showClose and listener.
     */
    private void setupCloseButton()
    {
        if(closeButton == null) {
            return;
        }
        if(showClose) {
            closeButton.setVisibility(VISIBLE);
        }else{
            closeButton.setVisibility(GONE);
        }
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onMediaAction();
                }
            }
        });
    }

    public void init(int mediaViewWidth, int mediaViewHeight, int layoutType) {
        this.mediaViewWidth = mediaViewWidth;
        this.mediaViewHeight = mediaViewHeight;
        this.layoutType = layoutType;
        // The parameter equals the field here, so a height of zero or less selects a default based
        // on the width.
        if (mediaViewHeight <= 0) {
            // Layout types 1 and 2 get a 2:1 height and all others 4:3, truncated to an int; for
            // example, width 600 gives 300 for type 1 and 450 for type 0, and width 333 with type
            // 2 gives 166.
            switch (layoutType) {
                case 1:
                case 2:
                    this.mediaViewHeight = (int) (mediaViewWidth * 0.5f);
                    break;

                default:
                    this.mediaViewHeight = (int) (mediaViewWidth * 0.75f);
                    break;
            }
        }


        // With no close button only the sizes are stored, and no click handling is attached.
        if(closeButton == null) {
            return;
        }
        if(showClose) {
            closeButton.setVisibility(VISIBLE);
        }else{
            closeButton.setVisibility(GONE);
        }
        // The click is forwarded only when a listener was supplied, so a null listener makes the
        // button do nothing.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onMediaAction();
                }
            }
        });
    }

    /**
     * The base returns a new empty list on each call, so no views are registered for clicks unless
     * a subclass overrides this.
     */
    public List<View> getClickViews(){
        return new ArrayList<>();
    }

    /**
     * Returns 0 until init has run, and after init it holds the derived default when the given
     * height was zero or less.
     */
    public int getMediaViewHeight() {
        return mediaViewHeight;
    }

    public int getMediaViewWidth() {
        return mediaViewWidth;
    }

    public void destroy() {
    }

    public interface Listener{
        void onMediaAction();
    }
}
