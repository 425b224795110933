/*
 * Binds Consult comments to a ListView in two row styles chosen by each comment's typeId. Type 0
 * is a full row with a title, a comment count and up to three pictures. Type 1 is a reduced row
 * with those parts hidden. Taps on hate, like and report go to small listener classes. These read
 * the adapter's package-visible fields, call ApiClient.praiseConsult, and post message 111, 222,
 * 444 or 333 to the shared Handler. The three id lists record comments already acted on in this
 * adapter's lifetime, so a repeat tap skips the network. Comments arrive through setComments or
 * addComments, and each triggers a redraw.
 */
package com.solvifen.tax.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvifen.tax.MyApplication;
import com.solvifen.tax.R;
import com.solvifen.tax.model.Consult;
import com.solvifen.tax.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams") public class CommentAdapter extends BaseAdapter {
    
    /**
     * Package-private so the listener and callback classes in this package can read context,
     * comments, userId, handler and the id lists directly. Making these fields private would break
     * those classes.
     */
    Context context;
    /**
     * Raw list whose elements are cast to Consult on read. It is null until setComments or
     * addComments supplies one.
     */
    List   comments;
    /**
     * Sent with every praiseConsult request made from these rows.
     */
    int userId;
    ImageLoader imageLoader;
    /**
     * Receives every outcome message. The adapter only passes it on to its listeners and
     * callbacks.
     */
    Handler handler;
    
    /**
     * These lists hold ids of comments hated, liked or reported with success, starting empty. The
     * plain listener and the Cancel listener of each kind both check the same list.
     */
    ArrayList hatedIds;
    ArrayList likedIds;
    ArrayList reportedIds;
    
    public CommentAdapter(Context context, int userId, Handler handler) {
        this.context = context;
        this.userId = userId;
        imageLoader = ImageLoader.getInstance();
        this.handler = handler;
        
        hatedIds = new ArrayList();
        likedIds = new ArrayList();
        reportedIds = new ArrayList();
    }

    public Consult getComment(int position) {
        return (Consult) comments.get(position);
    }
    
    /**
     * Stores the caller's list itself, not a copy. Passing null gives a count of zero.
     */
    public void setComments(ArrayList comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void addComments(ArrayList comments) {
        if (comments == null || comments.size() == 0) {
            return;
        }
        
        // Created lazily so appending works before any setComments call.
        if (this.comments == null) {
            this.comments = new ArrayList ();
        }
        // Each element must be a Consult, or this loop throws ClassCastException.
        for (Consult comment : (ArrayList<Consult>)comments) {
            this.comments.add(comment);
        }
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        if (comments == null || comments.size() == 0) {
            return 0;
        }
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with a comment when the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two recycling pools, one per row style. ListView requires every value from
        // getItemViewType to be below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // typeId chooses both the pool and the binding: 0 for the full row, 1 for the reduced row.
        // Any other value leaves both holders null in getView.
        return ((Consult)comments.get(position)).typeId;
    }

    @SuppressLint("InflateParams") @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentHolder commentHolder = null;
        SimpleCommentHolder simpleCommentHolder = null;
        
        // ListView reuses a view only within its own type. So while a comment's typeId stays the
        // same, a convertView passed in here carries the holder class that matches this type.
        int type = getItemViewType(position);
        if (null == convertView) {
            switch (type) {
            case 0:
                commentHolder = new CommentHolder(this);
                convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
                commentHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_comment_default_avatar);
                commentHolder.usernameView = (TextView) convertView.findViewById(R.id.tv_comment_username);
                commentHolder.timeView = (TextView) convertView.findViewById(R.id.tv_comment_time);
                commentHolder.contentView = (TextView) convertView.findViewById(R.id.tv_comment_content);
                commentHolder.hateView = (TextView) convertView.findViewById(R.id.tv_comment_hate);
                commentHolder.likeView = (TextView) convertView.findViewById(R.id.tv_comment_like);
                commentHolder.reportView = (TextView) convertView.findViewById(R.id.tv_comment_report);
                
                commentHolder.pictureOneView = (ImageView) convertView.findViewById(R.id.iv_comment_picture_one);
                commentHolder.pictureTwoView = (ImageView) convertView.findViewById(R.id.iv_comment_picture_two);
                commentHolder.pictureThreeView = (ImageView) convertView.findViewById(R.id.iv_comment_picture_three);
                commentHolder.pictureLayout = (LinearLayout) convertView.findViewById(R.id.layout_comment_picture);
                
                commentHolder.titleView = (TextView) convertView.findViewById(R.id.tv_comment_title);
                commentHolder.countView = (TextView) convertView.findViewById(R.id.tv_comment_count);
                
                convertView.setTag(commentHolder);
                break;

            // Inflates the same item_comment layout as type 0. This holder also looks up v_comment
            // so the divider can be hidden.
            case 1:
                simpleCommentHolder = new SimpleCommentHolder(this);
                convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
                simpleCommentHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_comment_default_avatar);
                simpleCommentHolder.usernameView = (TextView) convertView.findViewById(R.id.tv_comment_username);
                simpleCommentHolder.timeView = (TextView) convertView.findViewById(R.id.tv_comment_time);
                simpleCommentHolder.contentView = (TextView) convertView.findViewById(R.id.tv_comment_content);
                simpleCommentHolder.hateView = (TextView) convertView.findViewById(R.id.tv_comment_hate);
                simpleCommentHolder.likeView = (TextView) convertView.findViewById(R.id.tv_comment_like);
                simpleCommentHolder.reportView = (TextView) convertView.findViewById(R.id.tv_comment_report);
                
                simpleCommentHolder.pictureOneView = (ImageView) convertView.findViewById(R.id.iv_comment_picture_one);
                simpleCommentHolder.pictureTwoView = (ImageView) convertView.findViewById(R.id.iv_comment_picture_two);
                simpleCommentHolder.pictureThreeView = (ImageView) convertView.findViewById(R.id.iv_comment_picture_three);
                simpleCommentHolder.pictureLayout = (LinearLayout) convertView.findViewById(R.id.layout_comment_picture);
                
                simpleCommentHolder.titleView = (TextView) convertView.findViewById(R.id.tv_comment_title);
                simpleCommentHolder.countView = (TextView) convertView.findViewById(R.id.tv_comment_count);
                
                simpleCommentHolder.dividerView = convertView.findViewById(R.id.v_comment);
                
                convertView.setTag(simpleCommentHolder);
                break;
            }
        }else {
            switch (type) {
            case 0:
                commentHolder = (CommentHolder) convertView.getTag();
                break;

            case 1:
                simpleCommentHolder = (SimpleCommentHolder) convertView.getTag();
                break;
            }
        }
        
        switch (type) {
        case 0:
            // A null nickName empties the name view.
            if (((Consult)comments.get(position)).nickName != null) {
                commentHolder.usernameView.setText(((Consult)comments.get(position)).nickName);
            } else {
                commentHolder.usernameView.setText("");
            }
            Consult commentOne = (Consult) comments.get(position);
            commentHolder.contentView.setText(commentOne.context);
            commentHolder.hateView.setText(commentOne.badCount + "");
            // The Consult is set as the tag of each action view so its click listener can read the
            // comment's id from the tag.
            commentHolder.hateView.setTag(commentOne);
            commentHolder.likeView.setText(((Consult)comments.get(position)).fineCount + "");
            commentHolder.likeView.setTag(commentOne);
            commentHolder.timeView.setText(DateUtils.formatRelativeTime(((Consult)comments.get(position)).addTime));
            commentHolder.reportView.setTag(commentOne);
            
            // Type 0 shows the title in the blue color resource.
            commentHolder.titleView.setVisibility(View.VISIBLE);
            commentHolder.titleView.setTextColor(context.getResources().getColor(R.color.blue));
            commentHolder.titleView.setText(commentOne.title);
            
            // The avatar address is the image server's fixed path plus the comment's icon. Avatars
            // use defaultHeadOptions, and pictures use noNetImageOptions.
            imageLoader.displayImage("http://img-server.example:8191/tax-imgs/" + commentOne.icon, commentHolder.avatarView, MyApplication.defaultHeadOptions);
            
            ArrayList pictures = commentOne.img;
            if (comments.size() > 0) {
                // Shows the comment label followed by the level in parentheses; with level 4 the
                // text ends in "(4)".
                commentHolder.countView.setText(new StringBuilder(context.getResources().getString(R.string.comment)).append("(").append(((Consult)comments.get(position)).level).append(")").toString());
            }
            // Sizes 1, 2 and 3 fill that many slots in order and hide the rest. For example, two
            // pictures load into slots one and two and set slot three to GONE. This also hides a
            // third picture left over on a recycled row.
            if (null != pictures && pictures.size() != 0) {
                commentHolder.pictureLayout.setVisibility(View.VISIBLE);
                if (pictures.size() == 1) {
                    imageLoader.displayImage("http://img-server.example:8191/tax-imgs/" + (String) pictures.get(0), commentHolder.pictureOneView, MyApplication.noNetImageOptions);
                    commentHolder.pictureOneView.setVisibility(View.VISIBLE);
                    commentHolder.pictureTwoView.setVisibility(View.GONE);
                    commentHolder.pictureThreeView.setVisibility(View.GONE);
                }
                if (pictures.size() == 2) {
                    imageLoader.displayImage("http://img-server.example:8191/tax-imgs/" + (String) pictures.get(0), commentHolder.pictureOneView, MyApplication.noNetImageOptions);
                    imageLoader.displayImage("http://img-server.example:8191/tax-imgs/" + (String) pictures.get(1), commentHolder.pictureTwoView, MyApplication.noNetImageOptions);
                    commentHolder.pictureOneView.setVisibility(View.VISIBLE);
                    commentHolder.pictureTwoView.setVisibility(View.VISIBLE);
                    commentHolder.pictureThreeView.setVisibility(View.GONE);
                }
                if (pictures.size() == 3) {
                    imageLoader.displayImage("http://img-server.example:8191/tax-imgs/" + (String) pictures.get(0), commentHolder.pictureOneView, MyApplication.noNetImageOptions);
                    imageLoader.displayImage("http://img-server.example:8191/tax-imgs/" + (String) pictures.get(1), commentHolder.pictureTwoView, MyApplication.noNetImageOptions);
                    imageLoader.displayImage("http://img-server.example:8191/tax-imgs/" + (String) pictures.get(2), commentHolder.pictureThreeView, MyApplication.noNetImageOptions);
                    commentHolder.pictureOneView.setVisibility(View.VISIBLE);
                    commentHolder.pictureTwoView.setVisibility(View.VISIBLE);
                    commentHolder.pictureThreeView.setVisibility(View.VISIBLE);
                }
            }else {
                // With no pictures the whole strip is hidden, slots included.
                commentHolder.pictureLayout.setVisibility(View.GONE);
            }
            
            // New listeners are set on every bind so the captured position matches this row. They
            // replace the listeners left by the comment this recycled view showed before.
            commentHolder.hateView.setOnClickListener(new HateClickListener(this, position));
            
            commentHolder.likeView.setOnClickListener(new LikeClickListener(this, position));
            
            commentHolder.reportView.setOnClickListener(new ReportClickListener(this, position));
            break;

        // Type 1 rows hide the count, divider, pictures and title. They attach the Cancel
        // listeners, which send "2" instead of "1" as the second praiseConsult argument.
        case 1:
            if (((Consult)comments.get(position)).nickName != null) {
                simpleCommentHolder.usernameView.setText(((Consult)comments.get(position)).nickName);
            }
            Consult commentTwo = (Consult) comments.get(position);
            simpleCommentHolder.contentView.setText(commentTwo.context);
            simpleCommentHolder.hateView.setText(commentTwo.badCount + "");
            simpleCommentHolder.hateView.setTag(commentTwo);
            simpleCommentHolder.likeView.setText(((Consult)comments.get(position)).fineCount + "");
            simpleCommentHolder.likeView.setTag(commentTwo);
            simpleCommentHolder.timeView.setText(DateUtils.formatRelativeTime(((Consult)comments.get(position)).addTime));
            simpleCommentHolder.reportView.setTag(commentTwo);
            
            simpleCommentHolder.countView.setVisibility(View.GONE);
            simpleCommentHolder.dividerView.setVisibility(View.GONE);
            simpleCommentHolder.pictureLayout.setVisibility(View.GONE);
            
            simpleCommentHolder.titleView.setVisibility(View.GONE);
            imageLoader.displayImage("http://img-server.example:8191/tax-imgs/" + ((Consult)comments.get(position)).icon, simpleCommentHolder.avatarView, MyApplication.defaultHeadOptions);
            
            simpleCommentHolder.hateView.setOnClickListener(new CancelHateClickListener(this, position));
            
            simpleCommentHolder.likeView.setOnClickListener(new CancelLikeClickListener(this, position));
            
            simpleCommentHolder.reportView.setOnClickListener(new CancelReportClickListener(this, position));
            break;
        }
        
        return convertView;
    }
}
