package cn.britenor.kernel.core.fragment;

import android.view.View;
import android.widget.ImageView;

import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.video.api.NewsVideoPlayer;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prim_player_cc.source_cc.PlayerSource;

/**
 * List item holder that carries the player and the source for one video row. BaseFragmentRefresh
 * compares this player with the global current one when the row is recycled.
 */
public class VideoBaseViewHolder extends BaseViewHolder {

    PlayerSource source;

    NewsVideoPlayer newsVideoPlayer;

    public VideoBaseViewHolder(View view) {
        super(view);
    }

    public NewsVideoPlayer getNewsVideoPlayer() {
        return newsVideoPlayer;
    }

    public void setNewsVideoPlayer(NewsVideoPlayer newsVideoPlayer) {
        this.newsVideoPlayer = newsVideoPlayer;
    }

    public void setImageUrl(int id, String url) {
        // The view with this id must be an ImageView, or the cast throws ClassCastException. The
        // image is loaded with the item view's context.
        PDGlideLoader.loadImage(itemView.getContext(), url, (ImageView) getView(id));
    }

    public PlayerSource getSource() {
        return source;
    }

    public void setSource(PlayerSource source) {
        this.source = source;
    }

}
