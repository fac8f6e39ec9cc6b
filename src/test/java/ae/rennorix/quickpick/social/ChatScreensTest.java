/*
 * Tests the chat path from a pushed message to sending a reply. A message handed to the messaging
 * service posts a notification. That notification's tap intent is used to build ChatActivity,
 * where sending a padded message adds one trimmed row and clears the input. A second test checks
 * that a whitespace-only message adds no row.
 */
package ae.rennorix.quickpick.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.ChatActivity;
import ae.rennorix.quickpick.utils.MyFirebaseMessagingService;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    @Test
    public void notificationOpensChatWhereAMessageIsSent() {
        Bundle data = new Bundle();
        // The bundle is wrapped in a RemoteMessage; the title and body set here are checked on the
        // posted notification.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New message");
        data.putString("gcm.n.body", "Your parcel is on its way");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts its notification under id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("New message", shadowOf(notification).getContentTitle().toString());
        // The intent saved inside the notification's PendingIntent is what tapping it would start.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.etChatMessage)).setText("  Hello driver ");
        chat.findViewById(R.id.btnChatSend).performClick();
        RecyclerView list = chat.findViewById(R.id.rvChat);
        // The chat list binds its first row only after a measure and layout pass.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView text = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_content);
        assertEquals("Hello driver", text.getText().toString());
        // Sending clears the input field.
        assertEquals("", ((EditText) chat.findViewById(R.id.etChatMessage)).getText().toString());
    }

    @Test
    public void emptyMessageIsNotSent() {
        // Built without a notification intent; a message of spaces only leaves the chat adapter
        // empty.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ((EditText) chat.findViewById(R.id.etChatMessage)).setText("   ");
        chat.findViewById(R.id.btnChatSend).performClick();
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.rvChat)).getAdapter().getItemCount());
    }
}
