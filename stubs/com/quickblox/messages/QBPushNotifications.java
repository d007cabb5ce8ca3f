// Stand-in for the QuickBlox SDK (not served): push subscriptions per user and device, and push
// events, kept in the in-process store. Requests are made as the user signed in through QBUsers. A push
// goes to the push token of each of the user's subscribed devices through Firebase Cloud Messaging.
package com.quickblox.messages;

import com.google.firebase.messaging.FcmServer;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.server.LocalPerformer;
import com.quickblox.core.server.Performer;
import com.quickblox.messages.model.QBDevice;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBSubscription;
import com.quickblox.users.QBUsers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QBPushNotifications {
    private static final List<QBSubscription> SUBSCRIPTIONS = new ArrayList<>();
    private static final List<QBEvent> EVENTS = new ArrayList<>();
    private static int lastId;

    /** Subscribes the signed-in user on the subscription's device, once per device; a push token given replaces the device's. */
    public static Performer<ArrayList<QBSubscription>> createSubscriptions(QBSubscription subscription) {
        return new LocalPerformer<>(() -> {
            int userId = sessionUserId();
            String deviceId = subscription.getDevice() == null ? null : subscription.getDevice().getId();
            if (deviceId == null) throw new QBResponseException(422, "device udid can't be blank");
            synchronized (SUBSCRIPTIONS) {
                QBSubscription stored = null;
                for (QBSubscription existing : SUBSCRIPTIONS) {
                    if (existing.getUserId() == userId && deviceId.equals(existing.getDevice().getId())) stored = existing;
                }
                if (stored == null) {
                    stored = new QBSubscription();
                    stored.setId(++lastId);
                    stored.setUserId(userId);
                    QBDevice device = new QBDevice();
                    device.setId(deviceId);
                    stored.setDevice(device);
                    SUBSCRIPTIONS.add(stored);
                }
                if (subscription.getPushToken() != null) stored.setPushToken(subscription.getPushToken());
                ArrayList<QBSubscription> created = new ArrayList<>();
                created.add(copy(stored));
                return created;
            }
        });
    }

    /** The signed-in user's subscriptions. */
    public static Performer<ArrayList<QBSubscription>> getSubscriptions() {
        return new LocalPerformer<>(() -> {
            int userId = sessionUserId();
            synchronized (SUBSCRIPTIONS) {
                ArrayList<QBSubscription> found = new ArrayList<>();
                for (QBSubscription stored : SUBSCRIPTIONS) {
                    if (stored.getUserId() == userId) found.add(copy(stored));
                }
                return found;
            }
        });
    }

    public static Performer<Void> deleteSubscription(int subscriptionId) {
        return new LocalPerformer<>(() -> {
            int userId = sessionUserId();
            synchronized (SUBSCRIPTIONS) {
                for (Iterator<QBSubscription> it = SUBSCRIPTIONS.iterator(); it.hasNext(); ) {
                    QBSubscription stored = it.next();
                    if (stored.getId() == subscriptionId && stored.getUserId() == userId) {
                        it.remove();
                        return null;
                    }
                }
            }
            throw new QBResponseException(404, "Entity you are looking for was not found.");
        });
    }

    /** Records a push from the signed-in user to the event's users and sends them its message; it gets an id. */
    public static Performer<QBEvent> createEvent(QBEvent event) {
        return new LocalPerformer<>(() -> {
            int userId = sessionUserId();
            if (event.getUserIds() == null || event.getUserIds().isEmpty()) throw new QBResponseException(422, "user ids can't be blank");
            if (event.getMessage() == null || event.getMessage().isEmpty()) throw new QBResponseException(422, "message can't be blank");
            synchronized (EVENTS) {
                // The stub sets the id and sender on the caller's own event object and returns
                // that same object, whereas the SDK returns a new event read from the service's
                // response.
                event.setId(++lastId);
                event.setSenderId(userId);
                EVENTS.add(event);
            }
            // Every recipient gets a push whatever the notification type, so an EMAIL event still
            // goes to devices here, where the service would send it as email instead.
            for (Integer recipient : event.getUserIds()) push(recipient, Collections.singletonMap("message", event.getMessage()));
            return event;
        });
    }

    /** The stand-in's own, for the chat service too: sends the data to each device the user subscribed. */
    public static void push(int userId, Map<String, String> data) {
        List<String> tokens = new ArrayList<>();
        synchronized (SUBSCRIPTIONS) {
            for (QBSubscription stored : SUBSCRIPTIONS) {
                if (stored.getUserId() == userId && stored.getPushToken() != null) tokens.add(stored.getPushToken());
            }
        }
        for (String token : tokens) FcmServer.send(token, data);
    }

    /** The events the signed-in user created, oldest first. */
    public static Performer<ArrayList<QBEvent>> getEvents(QBPagedRequestBuilder builder) {
        return new LocalPerformer<>(() -> {
            int userId = sessionUserId();
            synchronized (EVENTS) {
                ArrayList<QBEvent> found = new ArrayList<>();
                for (QBEvent event : EVENTS) {
                    if (event.getSenderId() == userId) found.add(event);
                }
                int from = Math.min(found.size(), (builder.getPage() - 1) * builder.getPerPage());
                return new ArrayList<>(found.subList(from, Math.min(found.size(), from + builder.getPerPage())));
            }
        });
    }

    private static int sessionUserId() throws QBResponseException {
        Integer userId = QBUsers.getSessionUserId();
        if (userId == null) throw new QBResponseException(401, "Unauthorized");
        return userId;
    }

    private static QBSubscription copy(QBSubscription stored) {
        QBSubscription copy = new QBSubscription();
        copy.setId(stored.getId());
        copy.setUserId(stored.getUserId());
        QBDevice device = new QBDevice();
        device.setId(stored.getDevice().getId());
        copy.setDevice(device);
        copy.setPushToken(stored.getPushToken());
        return copy;
    }
}
