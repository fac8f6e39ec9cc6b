/*
 * Renders a chat conversation in a RecyclerView, showing each message as text, an image or an
 * audio recording. Messages from the user use the item_chat_me layout and all others use
 * item_chat_you, and both are bound through ItemViewHolder. Next to the main items list the
 * adapter keeps imagesList, the image messages in order, which the full-screen viewer pages
 * through when an image is tapped. insertItem and setItems both update items and keep imagesList
 * in step with it.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.models.Message;
import ae.rennorix.quickpick.utils.Enums;
import ae.rennorix.quickpick.utils.TimeAgo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.rygelouv.audiosensei.player.AudioSenseiPlayerView;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType, where the two values only need to differ.
     */
    private final int CHAT_ME = 100;
    private final int CHAT_YOU = 200;
    /**
     * Holds only the image messages from items, in the order they were added, and serves as the
     * image viewer's page list.
     */
    List<Message> imagesList = new ArrayList<>();
    private List<Message> items = new ArrayList<>();
    private Context ctx;
    private String chatHeadId;
    private OnItemClickListener mOnItemClickListener;

    public ChatAdapter(Context context) {
        ctx = context;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == CHAT_ME) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_me, parent, false);
            vh = new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_you, parent, false);
            vh = new ItemViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message m = items.get(position);
        if (holder instanceof ItemViewHolder) {
            if(m==null) {
                return;
            }

            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // A TimeAgo is built and localised on every bind to turn the message date into
            // relative text. Whether that text is shown depends on the message's isShowTime flag.
            TimeAgo timeAgo = new TimeAgo();
            timeAgo.locale(ctx);
            String timeAgoDate = timeAgo.getTimeAgo(m.getDate());
            viewHolder.text_time.setText(timeAgoDate);

            viewHolder.text_time.setVisibility(m.isShowTime() ? View.VISIBLE : View.GONE);
            viewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The listener receives the position captured when this row was bound,
                        // together with the message.
                        mOnItemClickListener.onItemClick(v, m, position);
                    }
                }
            });

            // One of the image, player and text card is made visible according to the type name. A
            // type matching none of the three leaves visibilities as the recycled row had them.
            if (m.getType().equals(Enums.Image.name())) {
                viewHolder.image.setImageURI(m.getMessageImage());
                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.player.setVisibility(View.GONE);
                viewHolder.text.setVisibility(View.GONE);

                 // imagesList holds image messages added through insertItem and setItems.
                 int indexOf = imagesList.indexOf(m);
                 // The viewer opens at this message's position in imagesList, found with indexOf,
                 // and shows each page by the URI from getMessageImage.
                 viewHolder.image.setOnClickListener(view -> new ImageViewer.Builder<>(ctx, imagesList)
                                         .setFormatter(Message::getMessageImage)
                                         .setStartPosition(indexOf)
                                         .hideStatusBar(true)
                                         .allowZooming(true)
                                         .allowSwipeToDismiss(true)
                                         .show());
            } else if (m.getType().equals(Enums.Records.name())) {
                viewHolder.player.setVisibility(View.VISIBLE);
                viewHolder.player.setAudioTarget(m.getRecordUri());
                viewHolder.player.commitClickEvents();
                viewHolder.image.setVisibility(View.GONE);
                viewHolder.text.setVisibility(View.GONE);
            } else if (m.getType().equals(Enums.Text.name())) {
                viewHolder.text.setVisibility(View.VISIBLE);
                viewHolder.text_content.setText(m.getContent());
                viewHolder.player.setVisibility(View.GONE);
                viewHolder.image.setVisibility(View.GONE);
            }
            viewHolder.player.commitClickEvents();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Compares the sender with the USER enum name, so any other sender is laid out with the
        // other layout.
        return items.get(position).getMessageFrom().equals(Enums.USER.name()) ? CHAT_ME : CHAT_YOU;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Message obj, int pos);
    }

    public void insertItem(Message message) {
        // The new row is announced as inserted, and the previous row is also notified as changed
        // so it binds again. For example, with three items after the add, row 2 is inserted and
        // row 1 rebinds.
        this.items.add(message);
        notifyItemInserted(getItemCount() - 1);
        if (getItemCount() > 1) {
            notifyItemChanged(getItemCount() - 2);
        }
        // Image messages also go into imagesList so the viewer can page to them.
        if (message.getType().equals(Enums.Image.name())) {
            imagesList.add(message);
        }
    }

    /**
     * Replaces the list and rebuilds imagesList without notifying the adapter. The
     * caller has to refresh the view.
     */
    public void setItems(List<Message> items) {
        this.items = items;
        imagesList.clear();
        if (items != null) {
            for (Message m : items) {
                if (m != null && Enums.Image.name().equals(m.getType())) {
                    imagesList.add(m);
                }
            }
        }
    }

    public void setChatHeadId(String chatHeadId) {
        this.chatHeadId = chatHeadId;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView text_content;
        TextView text_time;
        View lyt_parent;
        AudioSenseiPlayerView player;
        SimpleDraweeView image;
        MaterialCardView text;

        ItemViewHolder(View v) {
            super(v);
            text_content = (TextView) v.findViewById(R.id.text_content);
            text_time = (TextView) v.findViewById(R.id.text_time);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
            player = v.findViewById(R.id.audio_player);
            image = v.findViewById(R.id.message_image);
            text = v.findViewById(R.id.message_view);
        }
    }
}
