/*
 * Exercises the Playfairplay client and the app's Api helpers against a local PlayfairplayServer,
 * then inspects what that server stored. Each test gets its own server. Its root URL is published
 * through the playfairplay.rootUrl system property before any client is built, and cleared
 * afterwards. The first test calls the endpoints directly. The second builds rows the way the app
 * does and sends them through Api for a device account. The third checks that Api reports 400 when
 * no token can be issued or when the server is down.
 */
package it.belnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;

import com.appspot.playfairplay2015.playfairplay.Playfairplay;
import com.appspot.playfairplay2015.playfairplay.model.PFPCommentApi;
import com.appspot.playfairplay2015.playfairplay.model.PFPCommentLiveApi;
import com.appspot.playfairplay2015.playfairplay.model.PFPGameCollection;
import com.appspot.playfairplay2015.playfairplay.model.PFPGamePostApi;
import com.appspot.playfairplay2015.playfairplay.model.PFPGameUpdateScoreApi;
import com.appspot.playfairplay2015.playfairplay.model.PFPUserApi;
import com.google.android.gms.plus.model.people.Person;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.util.DateTime;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import it.belnodex.app.Api;
import it.belnodex.app.PreferencesManager;
import it.belnodex.app.ServicePFP;
import it.belnodex.models.PersonPFP;
import it.belnodex.stubs.PlayfairplayServer;

@RunWith(RobolectricTestRunner.class)
public class WebClientTest {
    private static final String EMAIL = "ann@example.com";
    private PlayfairplayServer server;

    @Before
    public void startServer() throws Exception {
        // A new server for each test keeps stored users, games and comments out of the other
        // tests. The property must be set before Api builds a client, as the first assertion of
        // webClientCallsReachTheServer checks.
        server = PlayfairplayServer.start(0);
        System.setProperty("playfairplay.rootUrl", server.rootUrl());
    }

    @After
    public void stopServer() {
        // The property is cleared so that later tests in the same JVM don't pick up a URL of a
        // stopped server.
        System.clearProperty("playfairplay.rootUrl");
        server.stop();
    }

    @Test
    public void webClientCallsReachTheServer() throws Exception {
        Playfairplay client = Api.getApiServiceHandle(null);
        assertEquals(server.rootUrl(), client.getRootUrl());

        PFPUserApi user = new PFPUserApi().setUserId("u1").setFirstName("Ann");
        // The first argument is stored as name and the user object's first name is stored
        // separately, as the two following checks show.
        assertEquals("User saved", client.user().post("Ann B", "test", user).execute().getMessage());
        assertEquals("Ann B", server.user("u1").get("name").getAsString());
        assertEquals("Ann", server.user("u1").get("first_name").getAsString());

        client.game().post("g1", new PFPGamePostApi().setTeamA("Lions").setTeamB("Bears").setName("Spring Cup")).execute();
        client.game().post("g2", new PFPGamePostApi().setTeamA("Owls").setTeamB("Foxes").setName("Town league")).execute();
        // Only g1 gets a score; g2 keeps the fields it was posted with.
        client.game().updateScore("g1", new PFPGameUpdateScoreApi().setScoreA(12).setScoreB(9).setPeriod(2)).execute();
        JsonObject g1 = server.game("g1");
        assertEquals("Lions", g1.get("team_a").getAsString());
        assertEquals(12, g1.get("score_a").getAsInt());
        assertEquals(2, g1.get("period").getAsInt());
        try {
            // A score for an unknown id comes back as HTTP 404, which the client raises as
            // GoogleJsonResponseException. The server creates no game for it, as the assertNull
            // after the catch checks.
            client.game().updateScore("nope", new PFPGameUpdateScoreApi().setScoreA(1)).execute();
            fail("a score for an unknown game is refused");
        } catch (GoogleJsonResponseException e) {
            assertEquals(404, e.getStatusCode());
        }
        assertNull(server.game("nope"));

        // Listing without a filter gives both games with g1 first. setToSearch("fox") matches only
        // g2 through its team Foxes, so the match ignores case.
        List<PFPGamePostApi> all = client.game().listGames().execute().getGames();
        assertEquals(2, all.size());
        assertEquals("Bears", all.get(0).getTeamB());
        PFPGameCollection found = client.game().listGames().setToSearch("fox").execute();
        assertEquals(1, found.getGames().size());
        assertEquals("Owls", found.getGames().get(0).getTeamA());

        // Regular and live comments for one game go into the same list in posting order. The live
        // one keeps the email given as its second argument, and the regular one is stored with
        // kind comment.
        client.comment().post("g1", new PFPCommentApi().setText("great shot").setUserTeam("Lions")).execute();
        client.commentlive().post("g1", "bob@example.com", new PFPCommentLiveApi().setText("go Bears")).execute();
        List<JsonObject> comments = server.comments("g1");
        assertEquals(2, comments.size());
        assertEquals("great shot", comments.get(0).get("text").getAsString());
        assertEquals("comment", comments.get(0).get("kind").getAsString());
        assertEquals("go Bears", comments.get(1).get("text").getAsString());
        assertEquals("bob@example.com", comments.get(1).get("user_email").getAsString());
    }

    @Test
    public void apiHelpersSendTheAppsRowsForTheDeviceAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager accounts = AccountManager.get(app);
        // There are no accounts at first. Of the three added below, only the two of type
        // com.google are counted.
        assertEquals(0, Api.countGoogleAccounts(app));
        shadowOf(accounts).addAccount(new Account(EMAIL, "com.google"));
        shadowOf(accounts).addAccount(new Account("bob@example.com", "com.google"));
        shadowOf(accounts).addAccount(new Account("ann", "com.example.other"));
        assertEquals(2, Api.countGoogleAccounts(app));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The availability check passes, so even after idling no error dialog has been shown.
        assertTrue(Api.checkGooglePlayServicesAvailable(activity));
        Host.idle();
        assertNull(ShadowAlertDialog.getLatestDialog());

        // the rows as the app builds them: the signed-in PersonPFP, the service's game, and a score
        // row with the keys of Scoreboard.getJSONScore
        ServicePFP service = Host.bindService();
        // The bound service supplies the preferences and the current sport number that the app's
        // game row is built from.
        PreferencesManager prefs = service.getPreferences();
        int sport = service.getCurrentSportNum();
        PersonPFP person = new PersonPFP(EMAIL);
        person.setPerson(Person.fromAccountName(EMAIL));
        person.setCountry("IT");
        // These preference values are what the server later stores for game-7 after gamesPost with
        // getJSONGame(true), namely team Lions and name Spring Cup.
        prefs.setCurrentAccount(person);
        prefs.setPFP_GameUUID(sport, "game-7");
        prefs.setKilledNameA(sport, "Lions");
        prefs.setKilledNameB(sport, "Bears");
        prefs.setPFP_CompetitionName(sport, "Spring Cup");
        JSONObject score = new JSONObject().put("uid", "game-7").put("score_a", 3).put("score_b", 1)
                .put("fouls_a", 2).put("fouls_b", 0).put("gameupdated_at", 1700000000000L);

        Api api = new Api();
        // The user row is the Gson form of the PersonPFP, so the server's name and user_id must
        // match the person's getters, and created_source must survive the trip.
        JSONObject userRow = new JSONObject(new Gson().toJson(person));
        api.userPost(app, userRow);
        // Api keeps the HTTP status of its latest call, and each send is checked through it.
        assertEquals(200, api.getResponseStatusCode());
        JsonObject user = server.user(EMAIL);
        assertEquals(person.getName(), user.get("name").getAsString());
        assertEquals(person.getUser_id(), user.get("user_id").getAsString());
        assertEquals(userRow.getString("created_source"), user.get("created_source").getAsString());

        // The last argument names the device account whose token authorises the call; an account
        // not on the device gets 400 in the third test.
        api.gamesPost(app, service.getJSONGame(true), EMAIL);
        assertEquals(200, api.getResponseStatusCode());
        // The score row carries uid game-7, so it updates that game. Its millisecond timestamp
        // 1700000000000 comes back as the matching RFC 3339 string.
        api.gamesUpdateScore(app, score, EMAIL);
        assertEquals(200, api.getResponseStatusCode());
        JsonObject game = server.game("game-7");
        System.out.println("server stored: " + user + "\n" + game);
        assertEquals("Lions", game.get("team_a").getAsString());
        assertEquals("Spring Cup", game.get("name").getAsString());
        assertTrue(game.get("live").getAsBoolean());
        assertEquals(3, game.get("score_a").getAsInt());
        assertEquals(2, game.get("fouls_a").getAsInt());
        assertEquals(new DateTime(1700000000000L).toStringRfc3339(), game.get("gameupdated_at").getAsString());

        // put replaces uid on the same object, so this update names a game the server doesn't
        // know. Api reports that as 400, not as the 404 the raw client saw.
        api.gamesUpdateScore(app, score.put("uid", "unknown-game"), EMAIL);
        assertEquals(400, api.getResponseStatusCode());
    }

    @Test
    public void sendsFailWith400ForAnUnknownAccountOrAStoppedServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(AccountManager.get(app)).addAccount(new Account(EMAIL, "com.google"));
        JSONObject game = new JSONObject().put("uid", "g1").put("team_a", "Lions").put("temp_gameupdated_at", 1L);
        Api api = new Api();

        // No token is issued for an account that is not on the device, so the post never reaches
        // the server and no game is stored.
        api.gamesPost(app, game, "stranger@example.com");
        assertEquals(400, api.getResponseStatusCode());
        assertTrue(server.games().isEmpty());

        api.gamesPost(app, game, EMAIL);
        assertEquals(200, api.getResponseStatusCode());
        // With the server stopped the same post also gives 400, and the game stored by the earlier
        // successful call is still there.
        server.stop();
        api.gamesPost(app, game, EMAIL);
        assertEquals(400, api.getResponseStatusCode());
        assertFalse(server.games().isEmpty());
    }
}
