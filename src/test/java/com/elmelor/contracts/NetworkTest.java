/*
 * Drives the network screens of the role-1 home under Robolectric against the backend that setUp
 * starts. Each test registers its own members through Members and sets up requests or connections
 * with direct backend calls (sendRequest, acceptRequest). It then signs one member in, works the
 * screens, and checks the outcome on screen or by asking the backend again. The two private
 * helpers read backend replies: lists finds a member by id in a reply's data array, and requestId
 * takes the last row's request_id. requestRules checks the backend's status codes alone, with no
 * screen.
 */
package com.elmelor.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.ProfileConnectActivity;
import com.elmelor.activity.tradeactivity.ProfilePendingRequest;
import com.elmelor.fragment.NewtorkTab_newtworkFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My network: people to connect with, requests waiting for an answer, connections and their profiles. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // Clearing the default preferences keeps a session stored by an earlier test's sign-in
        // from leaking into this test's screens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    /**
     * A reply without a data key, such as an error reply, counts as not listing the member, so a
     * waitUntil poll keeps retrying instead of throwing. Ids are compared as strings.
     */
    private static boolean lists(JsonObject reply, JsonObject user) {
        if (!reply.has("data")) {
            return false;
        }
        for (JsonElement row : reply.getAsJsonArray("data")) {
            if (row.getAsJsonObject().get("id").getAsString().equals(Members.id(user))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the last data row as the request just made. On an empty data array, data.size() - 1 is
     * -1 and the get fails, so callers must have a request pending.
     */
    private static String requestId(JsonObject reply) {
        JsonArray data = reply.getAsJsonArray("data");
        return data.get(data.size() - 1).getAsJsonObject().get("request_id").getAsString();
    }

    @Test
    public void connectButtonOfASuggestionSendsARequest() {
        JsonObject me = Members.register("1", "Asker Co");
        // The nanoTime suffix makes the company text unique, so Members.row matches this run's
        // broker and not another test's member with a similar name.
        String company = "Broker Link " + System.nanoTime();
        JsonObject broker = Members.register("5", company);
        Members.signIn(me);
        Activity home = Members.home(R.id.nav_my_network);
        RecyclerView suggestions = home.findViewById(R.id.fragment_recent_jobs_recycler_view_suggestions);
        // Members.rows is -1 until an adapter is set, so this waits for a loaded list with at
        // least one suggestion.
        assertTrue(TestSupport.waitUntil(() -> Members.rows(suggestions) > 0));
        View row = Members.row(suggestions, company);
        assertNotNull(row);
        TestSupport.click(row.findViewById(R.id.button_network_connect));
        // Polls the broker's pendingRequests until the signed-in member appears, which proves the
        // connect button reached the backend and did not only change the row.
        assertTrue(TestSupport.waitUntil(() -> lists(Members.call(broker, "pendingRequests"), me)));
    }

    @Test
    public void pendingRequestIsAcceptedAndTheConnectionOpensItsProfile() {
        JsonObject me = Members.register("1", "Answer Co");
        String company = "Trader House " + System.nanoTime();
        JsonObject trader = Members.register("6", company);
        // The request is sent before sign-in, so the pending list already holds it when the home
        // first loads. The member is fresh, so exactly one row is expected.
        Members.call(trader, "sendRequest", "friend_id", Members.id(me));
        Members.signIn(me);
        Activity home = Members.home(R.id.nav_my_network);
        RecyclerView pending = home.findViewById(R.id.fragment_recent_accept_recycler_view);
        assertTrue(TestSupport.waitUntil(() -> Members.rows(pending) == 1));
        // Takes one queued started intent off, so the intent read after the click is the one the
        // click started.
        TestSupport.nextStarted();
        TestSupport.click(Members.row(pending, company));
        Intent opened = TestSupport.nextStarted();
        assertEquals(ProfilePendingRequest.class.getName(), opened.getComponent().getClassName());
        // The started intent is only recorded, so the pending-request profile is launched from it
        // by hand.
        Activity profile = TestSupport.launch(opened);
        assertTrue(TestSupport.texts(profile).contains(company));
        TestSupport.click(profile.findViewById(R.id.profileconnectActivityt_accept));
        assertTrue(TestSupport.waitUntil(profile::isFinishing));
        assertTrue(lists(Members.call(me, "allAccepetedRequests"), trader));

        // A second home is opened so the network list is loaded after the acceptance and holds the
        // one new connection.
        Activity again = Members.home(R.id.nav_my_network);
        RecyclerView network = again.findViewById(R.id.fragment_recent_jobs_recycler_view);
        assertTrue(TestSupport.waitUntil(() -> Members.rows(network) == 1));
        TestSupport.click(network.findViewHolderForAdapterPosition(0).itemView);
        Intent connection = TestSupport.nextStarted();
        assertEquals(ProfileConnectActivity.class.getName(), connection.getComponent().getClassName());
        Activity connected = TestSupport.launch(connection);
        assertTrue(TestSupport.texts(connected).contains(company));
    }

    @Test
    public void searchFiltersTheConnectionsLoadedBeforeTheMenuIsRebuilt() {
        JsonObject me = Members.register("1", "Finder Co");
        String company = "Searched Mills " + System.nanoTime();
        // On each round the friend sends a request and the member accepts the newest pending one,
        // so requestId picks the request just sent. After both rounds the member has two
        // connections.
        for (JsonObject friend : new JsonObject[]{Members.register("6", company), Members.register("5", "Other Brokers")}) {
            Members.call(friend, "sendRequest", "friend_id", Members.id(me));
            Members.call(me, "acceptRequest", "request_id", requestId(Members.call(me, "pendingRequests")));
        }
        Members.signIn(me);
        Activity home = Members.home(R.id.nav_my_network);
        RecyclerView network = home.findViewById(R.id.fragment_recent_jobs_recycler_view);
        assertTrue(TestSupport.waitUntil(() -> Members.rows(network) == 2));
        Fragment tab = null;
        // Looks through each top-level fragment's child fragments for the network tab, because the
        // tab sits nested inside the home's section fragment.
        for (Fragment section : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            for (Fragment child : section.getChildFragmentManager().getFragments()) {
                if (child instanceof NewtorkTab_newtworkFragment) {
                    tab = child;
                }
            }
        }
        // A fresh menu is built and the tab's onCreateOptionsMenu is run on it after the two rows
        // have loaded, so the search view filters the already loaded connections.
        Menu menu = new MenuBuilder(home);
        tab.onCreateOptionsMenu(menu, home.getMenuInflater());
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("searched", false);
        // Checked at once, with no wait, so the filter must apply when the query changes. The
        // query is lower case and the company starts with a capital, so one row also needs the
        // match to ignore case.
        assertEquals(1, Members.rows(network));
    }

    @Test
    public void disconnectFromTheProfileEndsTheConnection() {
        JsonObject me = Members.register("1", "Leaver Co");
        JsonObject trader = Members.register("6", "Former Friend");
        Members.call(trader, "sendRequest", "friend_id", Members.id(me));
        String request = requestId(Members.call(me, "pendingRequests"));
        Members.call(me, "acceptRequest", "request_id", request);
        Members.signIn(me);
        // The extras are filled by hand under the key names the profile screen reads; newtorkId
        // and requestID carry the trader's id and the accepted request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileConnectActivity.class);
        intent.putExtra("location", "Indore");
        intent.putExtra("role", "Trader");
        intent.putExtra("newtorkId", Members.id(trader));
        intent.putExtra("requestID", request);
        intent.putExtra("name", "Former Friend Owner");
        intent.putExtra("company", "Former Friend");
        intent.putExtra("image_1", "");
        Activity profile = TestSupport.launch(intent);
        // The condition is never true, so the wait runs its full timeout and lets the profile
        // finish loading.
        TestSupport.waitUntil(() -> false, 300);
        TestSupport.click(profile.findViewById(R.id.profileconnectActivityt_editbutton));
        // The edit button opens a confirmation dialog; its yes button confirms the disconnect.
        Dialog confirm = Members.latestDialog();
        TestSupport.click(confirm.findViewById(R.id.btnlogoutYes));
        assertTrue(TestSupport.waitUntil(profile::isFinishing));
        // After the disconnect the request's isAccepted reads "3", and the trader must be gone
        // from the accepted list.
        assertEquals("3", Members.call(me, "sendRequestStatus", "request_id", request).getAsJsonObject("data").get("isAccepted").getAsString());
        assertTrue(!lists(Members.call(me, "allAccepetedRequests"), trader));
    }

    @Test
    public void requestRules() {
        // In order: a second request between the same pair gets 400. A member with a request
        // already sent is left out of suggestions. The sender cannot accept its own request (400).
        // Once the receiver rejects it, the member is suggested again, and unfriending over the
        // rejected relation gets 400.
        JsonObject me = Members.register("6", "Rule Co");
        JsonObject other = Members.register("5", "Other Co");
        assertEquals("200", Members.call(me, "sendRequest", "friend_id", Members.id(other)).get("status").getAsString());
        assertEquals("400", Members.call(me, "sendRequest", "friend_id", Members.id(other)).get("status").getAsString());
        assertTrue(!lists(Members.call(me, "peopleSuggested"), other));
        String request = requestId(Members.call(other, "pendingRequests"));
        assertEquals("400", Members.call(me, "acceptRequest", "request_id", request).get("status").getAsString());
        Members.call(other, "rejectRequest", "request_id", request);
        assertTrue(lists(Members.call(me, "peopleSuggested"), other));
        assertEquals("400", Members.call(me, "makeUnfriend", "friend_id", Members.id(other), "relation_id", request).get("status").getAsString());
    }
}
