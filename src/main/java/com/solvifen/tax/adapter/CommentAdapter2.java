/*
 * Binds a list of Operation items in which each row's score picks one of two layouts. Score 0
 * gives an information row with an image, address, publisher, message count and an open-link
 * button. Score 1 gives a comment row with an avatar, name, relative time and hate, like and
 * report counters. Rows are inflated once, and their view holders are kept as view tags for reuse.
 * Per-row click listeners receive this adapter and the row position. They read posts, userId,
 * handler and the three id lists, and their callbacks add ids to those lists and post messages to
 * the handler.
 */
package com.solvifen.tax.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvifen.tax.MyApplication;
import com.solvifen.tax.R;
import com.solvifen.tax.model.Operation;
import com.solvifen.tax.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class CommentAdapter2 extends BaseAdapter {

    /**
     * Shared singleton loader that fills the image and avatar views asynchronously.
     */
    ImageLoader imageLoader;
    Context context;

    /**
     * Receives the outcome messages from the click listeners and their callbacks: 111 hate, 222
     * like, 444 report, and 333 with a string in obj.
     */
    Handler handler;
    /**
     * Passed as the first argument of every praiseConsult call made by the row listeners.
     */
    int userId;

    /**
     * Stays null until setPosts or addPosts supplies data; getCount reports 0 for null, so no row
     * is requested before then.
     */
    List posts = null;

    /**
     * These three lists start empty for each adapter, live only in memory and only grow. A
     * callback adds a post id after code 9999, and the matching listener checks the list before
     * sending a request.
     */
    ArrayList likedIds;// 点赞过的ids
    ArrayList hatedIds;// 拍过的ids
    ArrayList reportedIds;// 举报过的ids

    /**
     * Creates the three id lists here so the listeners can call contains on them before any data
     * arrives.
     */
    public CommentAdapter2(Context context, int userId, Handler handler) {
        super();
        this.context = context;
        this.userId = userId;
        imageLoader = ImageLoader.getInstance();
        this.handler = handler;
        hatedIds = new ArrayList();
        likedIds = new ArrayList();
        reportedIds = new ArrayList();
    }

    /**
     * Requires posts to be set and position to be below getCount(); the cast assumes every element
     * is an Operation.
     */
    public Operation getPost(int position) {
        return (Operation) posts.get(position);
    }

    /**
     * A null or empty argument returns early without notifying. Otherwise the items are appended
     * in order after any existing ones, creating the list on first use, and the view is refreshed
     * once.
     */
    public void addPosts(ArrayList posts) {
        if (posts == null || posts.size() == 0) {
            return;
        }
        if (this.posts == null) {
            this.posts = new ArrayList();
        }
        for (Operation post : (ArrayList<Operation>) posts) {
            this.posts.add(post);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list reference rather than copying it; passing null empties the list
     * view.
     */
    public void setPosts(ArrayList posts) {
        this.posts = posts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null and empty lists both give 0, and otherwise the result is the list size.
        return posts == null || posts.size() == 0 ? 0 : posts.size();
    }

    @Override
    public Object getItem(int position) {
        return getPost(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when items are inserted
        // before it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two pools of recycled rows, matching the cases 0 and 1 handled in getView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type is the item's score. getView only binds rows whose score is 0 or 1.
        return ((Operation) posts.get(position)).score;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NextViewHolder nextHolder = null;
        CommentViewHolder commentHolder = null;

        // A recycled convertView comes from the pool of the same type, so the tag cast below
        // matches the holder class created for that type.
        int type = getItemViewType(position);

        Operation post = (Operation) posts.get(position);

        // Inflating with a null parent is what the InflateParams lint suppression on the class
        // covers.
        if (convertView == null) {
            switch (type) {
                case 0:
                    nextHolder = new NextViewHolder(this);
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_three_next, null);
                    nextHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_three_item_next);
                    nextHolder.addressView = (TextView) convertView.findViewById(R.id.tv_three_item_next_address);
                    nextHolder.countView = (TextView) convertView.findViewById(R.id.tv_three_item_count);
                    nextHolder.contentView = (TextView) convertView.findViewById(R.id.tv_three_item_next_content);
                    nextHolder.publisherView = (TextView) convertView.findViewById(R.id.tv_three_item_next_publish);
                    nextHolder.reportView = (TextView) convertView.findViewById(R.id.iv_three_item_next_report);
                    nextHolder.openButton = (Button) convertView.findViewById(R.id.btn_thress_click_open);

                    // Storing the holder lets later binds skip the findViewById lookups.
                    convertView.setTag(nextHolder);
                    break;
                case 1:
                    commentHolder = new CommentViewHolder(this);
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, null);

                    commentHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_comment_default_avatar);
                    commentHolder.usernameView = (TextView) convertView.findViewById(R.id.tv_comment_username);
                    commentHolder.timeView = (TextView) convertView.findViewById(R.id.tv_comment_time);
                    commentHolder.contentView = (TextView) convertView.findViewById(R.id.tv_comment_content);
                    commentHolder.hateView = (TextView) convertView.findViewById(R.id.tv_comment_hate);
                    commentHolder.likeView = (TextView) convertView.findViewById(R.id.tv_comment_like);
                    commentHolder.reportView = (TextView) convertView.findViewById(R.id.tv_comment_report);

                    commentHolder.pictureOne = (ImageView) convertView.findViewById(R.id.iv_comment_picture_one);
                    commentHolder.pictureTwo = (ImageView) convertView.findViewById(R.id.iv_comment_picture_two);
                    commentHolder.pictureThree = (ImageView) convertView.findViewById(R.id.iv_comment_picture_three);
                    commentHolder.pictureLayout = (LinearLayout) convertView.findViewById(R.id.layout_comment_picture);

                    commentHolder.titleView = (TextView) convertView.findViewById(R.id.tv_comment_title);
                    commentHolder.countView = (TextView) convertView.findViewById(R.id.tv_comment_count);
                    commentHolder.dividerView = convertView.findViewById(R.id.v_comment);

                    convertView.setTag(commentHolder);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    nextHolder = (NextViewHolder) convertView.getTag();
                    break;
                case 1:
                    commentHolder = (CommentViewHolder) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case 0:
                // Each field is read fresh from posts at this position, so a recycled row shows
                // the current item.
                nextHolder.addressView.setText("地址：" + ((Operation) posts.get(position)).address);
                nextHolder.countView.setText(context.getResources().getString(R.string.tax_thress_message) + "(" + 1 + ")");
                nextHolder.contentView.setText(((Operation) posts.get(position)).context);
                // NextReportClickListener reads the Operation back from this tag.
                nextHolder.reportView.setTag(posts.get(position));

                nextHolder.publisherView.setText("发布方：" + ((Operation) posts.get(position)).group);
                // The list is never empty here, so the count shows the item's flag. For example,
                // flag 5 gives the tax_thress_message string followed by "(5)".
                if (posts.size() > 0) {
                    nextHolder.countView.setText(context.getResources().getString(R.string.tax_thress_message)
                            + "(" + ((Operation) posts.get(position)).flag + ")");
                }

                // The button is shown only when uri is non-null and non-empty, and it is hidden
                // otherwise so a recycled row does not keep an old state.
                if (((Operation) posts.get(position)).uri != null && !"".equals(((Operation) posts.get(position)).uri)) {
                    nextHolder.openButton.setVisibility(View.VISIBLE);
                } else {
                    nextHolder.openButton.setVisibility(View.GONE);
                }

                // A new listener is made on each bind so the captured position belongs to the row
                // now shown.
                nextHolder.openButton.setOnClickListener(new OpenLinkClickListener(this, position));

                // The report view is hidden on these rows even though a listener is attached to it
                // below.
                nextHolder.reportView.setVisibility(View.GONE);
                // The image path is the fixed image host prefix joined with the item's image
                // field.
                imageLoader.displayImage("http://images.example:8191/tax-imgs/" + ((Operation) posts.get(position)).image, nextHolder.imageView,
                        MyApplication.noNetImageOptions);

                nextHolder.reportView.setOnClickListener(new NextReportClickListener(this, position));
                break;
            case 1:
                // A null name empties the name view.
                if (((Operation) posts.get(position)).userInfo.nickname != null) {
                    commentHolder.usernameView.setText(((Operation) posts.get(position)).userInfo.nickname);
                } else {
                    commentHolder.usernameView.setText("");
                }

                // Tags on the hate, like and report views carry this same Operation, which the
                // listeners read back on click.
                commentHolder.contentView.setText(post.context);

                // The hate counter shows rank and the like counter shows times, converted to text.
                // For example, rank 3 shows "3".
                commentHolder.hateView.setText(post.rank + "");
                commentHolder.hateView.setTag(post);

                commentHolder.likeView.setText(((Operation) posts.get(position)).times + "");
                commentHolder.likeView.setTag(post);

                // addTime is formatted relative to now by DateUtils.
                commentHolder.timeView.setText(DateUtils.formatRelativeTime(((Operation) posts.get(position)).addTime));

                commentHolder.reportView.setTag(post);

                // The picture strip, title, count and divider are hidden on every comment row; the
                // three picture views are not filled here.
                commentHolder.pictureLayout.setVisibility(View.GONE);
                commentHolder.titleView.setVisibility(View.GONE);

                // The avatar path is the image host prefix joined with the poster's userInfo.icon.
                imageLoader.displayImage("http://images.example:8191/tax-imgs/" + ((Operation) posts.get(position)).userInfo.icon, commentHolder.avatarView,
                        MyApplication.noNetImageOptions);
                commentHolder.countView.setVisibility(View.GONE);
                commentHolder.dividerView.setVisibility(View.GONE);

                // The listeners get the position, while the Operation comes from the view tags set
                // above.
                commentHolder.hateView.setOnClickListener(new HateClickListener2(this, position));
                commentHolder.likeView.setOnClickListener(new LikeClickListener2(this, position));
                commentHolder.reportView.setOnClickListener(new CommentReportClickListener(this, position));

                break;
        }

        return convertView;
    }

}
