package com.appspot.playfairplay2015.playfairplay;

import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Preconditions;

import java.io.IOException;

/**
 * Service definition for Playfairplay (v1).
 *
 * <p>
 * This service uses {@link PlayfairplayRequestInitializer} to initialize global parameters via its
 * {@link Builder}.
 * </p>
 */
@SuppressWarnings("javadoc")
public class Playfairplay extends AbstractGoogleJsonClient {

  static {
    // Runs once when the class loads and throws IllegalStateException unless google-api-client
    // reports major version 1 with a minor version of 15 or higher. For example, 1.20 passes,
    // while 1.14 and any 2.x fail, so no client can be created on those versions.
    Preconditions.checkState(
        GoogleUtils.MAJOR_VERSION == 1 && GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.20.0 of the playfairplay library.", GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service. This is determined when the library is generated
   * and normally should not be changed.
   */
  public static final String DEFAULT_ROOT_URL = "https://service.example/_ah/api/";

  /**
   * The default encoded service path of the service. This is determined when the library is
   * generated and normally should not be changed.
   */
  public static final String DEFAULT_SERVICE_PATH = "playfairplay/v1/";

  /**
   * The default encoded base URL of the service. This is determined when the library is generated
   * and normally should not be changed.
   */
  public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  /**
   * Constructor.
   *
   * <p>
   * Use {@link Builder} if you need to specify any of the optional parameters.
   * </p>
   *
   * @param transport HTTP transport, which should normally be:
   *        <ul>
   *        <li>Google App Engine:
   *        {@code com.google.api.client.extensions.appengine.http.UrlFetchTransport}</li>
   *        <li>Android: {@code newCompatibleTransport} from
   *        {@code com.google.api.client.extensions.android.http.AndroidHttp}</li>
   *        <li>Java: {@link com.google.api.client.googleapis.javanet.GoogleNetHttpTransport#newTrustedTransport()}
   *        </li>
   *        </ul>
   * @param jsonFactory JSON factory, which may be:
   *        <ul>
   *        <li>Jackson: {@code com.google.api.client.json.jackson2.JacksonFactory}</li>
   *        <li>Google GSON: {@code com.google.api.client.json.gson.GsonFactory}</li>
   *        <li>Android Honeycomb or higher:
   *        {@code com.google.api.client.extensions.android.json.AndroidJsonFactory}</li>
   *        </ul>
   * @param httpRequestInitializer HTTP request initializer or {@code null} for none
   */
  public Playfairplay(HttpTransport transport, JsonFactory jsonFactory,
      HttpRequestInitializer httpRequestInitializer) {
    // Goes through the Builder so the default root URL and service path apply. Use the Builder
    // directly to point at another host or to add initializers.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  Playfairplay(Builder builder) {
    // The builder supplies the transport, JSON factory, root URL, service path and any
    // initializers used by every request this client creates.
    super(builder);
  }

  /**
   * Runs on every request made by the accessor methods below, before the request is handed back.
   * The base class applies the request initializer set on the Builder, if any. Extra per-request
   * setup belongs after the super call.
   */
  @Override
  protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * An accessor for creating requests from the User collection.
   *
   * @return the resource collection
   */
  public User user() {
    // Each call returns a fresh view with no state of its own, bound to this client. Holding on to
    // it is not required.
    return new User();
  }

  /**
   * Requests on the User collection. This is an inner class, so it can only be created through an
   * existing client.
   */
  public class User {

    /**
     * Create a request for the method "user.post".
     *
     * This request holds the parameters needed by the the playfairplay server.  After setting any
     * optional parameters, call the {@link Post#execute()} method to invoke the remote operation.
     *
     * @param name
     * @param createdSource
     * @param content the {@link com.appspot.playfairplay2015.playfairplay.model.PFPUserApi}
     * @return the request
     */
    public Post post(String name, String createdSource, com.appspot.playfairplay2015.playfairplay.model.PFPUserApi content) throws IOException {
      // The request is built and then initialized before the caller sees it. Skipping initialize
      // would leave out the client-wide initializer and the parameters it sets.
      Post result = new Post(name, createdSource, content);
      initialize(result);
      return result;
    }

    /**
     * A POST whose JSON body is the PFPUserApi content and whose response is parsed into
     * PFPRisposta.
     */
    public class Post extends PlayfairplayRequest<com.appspot.playfairplay2015.playfairplay.model.PFPRisposta> {

      private static final String REST_PATH = "userpost";

      /**
       * Create a request for the method "user.post".
       *
       * This request holds the parameters needed by the the playfairplay server.  After setting any
       * optional parameters, call the {@link Post#execute()} method to invoke the remote operation. <p>
       * {@link
       * Playfairplay#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)} must
       * be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param name
       * @param createdSource
       * @param content the {@link com.appspot.playfairplay2015.playfairplay.model.PFPUserApi}
       */
      protected Post(String name, String createdSource, com.appspot.playfairplay2015.playfairplay.model.PFPUserApi content) {
        super(Playfairplay.this, "POST", REST_PATH, content, com.appspot.playfairplay2015.playfairplay.model.PFPRisposta.class);
        // Both required parameters are checked here. A null throws NullPointerException with the
        // given message before any network call. The setters below do not repeat the check.
        this.name = com.google.api.client.util.Preconditions.checkNotNull(name, "Required parameter name must be specified.");
        this.createdSource = com.google.api.client.util.Preconditions.checkNotNull(createdSource, "Required parameter createdSource must be specified.");
      }

      /**
       * These overrides only narrow the return type to Post so calls can be chained. The base
       * setters return this, so the cast always holds.
       */
      @Override
      public Post setAlt(java.lang.String alt) {
        return (Post) super.setAlt(alt);
      }

      @Override
      public Post setFields(java.lang.String fields) {
        return (Post) super.setFields(fields);
      }

      @Override
      public Post setKey(java.lang.String key) {
        return (Post) super.setKey(key);
      }

      @Override
      public Post setOauthToken(java.lang.String oauthToken) {
        return (Post) super.setOauthToken(oauthToken);
      }

      @Override
      public Post setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Post) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Post setQuotaUser(java.lang.String quotaUser) {
        return (Post) super.setQuotaUser(quotaUser);
      }

      @Override
      public Post setUserIp(java.lang.String userIp) {
        return (Post) super.setUserIp(userIp);
      }

      /**
       * With no name given, the field name itself, "name", is the query parameter key.
       */
      @com.google.api.client.util.Key
      private java.lang.String name;

      public java.lang.String getName() {
        return name;
      }

      public Post setName(java.lang.String name) {
        this.name = name;
        return this;
      }

      /**
       * Sent under the snake_case key created_source, not under the Java field name.
       */
      @com.google.api.client.util.Key("created_source")
      private java.lang.String createdSource;

      public java.lang.String getCreatedSource() {
        return createdSource;
      }

      public Post setCreatedSource(java.lang.String createdSource) {
        this.createdSource = createdSource;
        return this;
      }

      /**
       * Adds or overrides any parameter by name. A name matching a Key field, such as
       * created_source, sets that field.
       */
      @Override
      public Post set(String parameterName, Object value) {
        return (Post) super.set(parameterName, value);
      }
    }

  }

  /**
   * An accessor for creating requests from the Game collection.
   *
   * @return the resource collection
   */
  public Game game() {
    return new Game();
  }

  /**
   * Requests on the Game collection: listing games, posting to a game and updating a score.
   */
  public class Game {

    /**
     * Create a request for the method "game.list".
     *
     * This request holds the parameters needed by the the playfairplay server.  After setting any optional
     * parameters, call the {@link ListGames#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public ListGames listGames() throws IOException {
      ListGames result = new ListGames();
      initialize(result);
      return result;
    }

    /**
     * A GET with no body. The response is parsed into PFPGameCollection.
     */
    public class ListGames extends PlayfairplayRequest<com.appspot.playfairplay2015.playfairplay.model.PFPGameCollection> {

      /**
       * A fixed path with no placeholders, so any to_search value is appended as a query
       * parameter.
       */
      private static final String REST_PATH = "game_list";

      /**
       * Create a request for the method "game.list".
       *
       * This request holds the parameters needed by the the playfairplay server.  After setting any
       * optional parameters, call the {@link ListGames#execute()} method to invoke the remote operation.
       * <p> {@link Playfairplay#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected ListGames() {
        super(Playfairplay.this, "GET", REST_PATH, null, com.appspot.playfairplay2015.playfairplay.model.PFPGameCollection.class);
      }

      /**
       * HEAD variants are exposed only on this GET request. They return the raw HttpResponse with
       * its headers and no parsed PFPGameCollection.
       */
      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public ListGames setAlt(java.lang.String alt) {
        return (ListGames) super.setAlt(alt);
      }

      @Override
      public ListGames setFields(java.lang.String fields) {
        return (ListGames) super.setFields(fields);
      }

      @Override
      public ListGames setKey(java.lang.String key) {
        return (ListGames) super.setKey(key);
      }

      @Override
      public ListGames setOauthToken(java.lang.String oauthToken) {
        return (ListGames) super.setOauthToken(oauthToken);
      }

      @Override
      public ListGames setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (ListGames) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public ListGames setQuotaUser(java.lang.String quotaUser) {
        return (ListGames) super.setQuotaUser(quotaUser);
      }

      @Override
      public ListGames setUserIp(java.lang.String userIp) {
        return (ListGames) super.setUserIp(userIp);
      }

      /**
       * An optional filter. While it is null it is left out of the query entirely.
       */
      @com.google.api.client.util.Key("to_search")
      private java.lang.String toSearch;

      public java.lang.String getToSearch() {
        return toSearch;
      }

      public ListGames setToSearch(java.lang.String toSearch) {
        this.toSearch = toSearch;
        return this;
      }

      @Override
      public ListGames set(String parameterName, Object value) {
        return (ListGames) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "game.post".
     *
     * This request holds the parameters needed by the the playfairplay server.  After setting any
     * optional parameters, call the {@link Post#execute()} method to invoke the remote operation.
     *
     * @param gameId
     * @param content the {@link com.appspot.playfairplay2015.playfairplay.model.PFPGamePostApi}
     * @return the request
     */
    public Post post(String gameId, com.appspot.playfairplay2015.playfairplay.model.PFPGamePostApi content) throws IOException {
      Post result = new Post(gameId, content);
      initialize(result);
      return result;
    }

    /**
     * Unlike User.Post, the game id here is part of the path, not the query.
     */
    public class Post extends PlayfairplayRequest<com.appspot.playfairplay2015.playfairplay.model.PFPRisposta> {

      /**
       * {game_id} is filled from the field whose Key is "game_id", so a gameId of "42" gives
       * .../gamepost/42. A value used in the path is not repeated in the query string.
       */
      private static final String REST_PATH = "gamepost/{game_id}";

      /**
       * Create a request for the method "game.post".
       *
       * This request holds the parameters needed by the the playfairplay server.  After setting any
       * optional parameters, call the {@link Post#execute()} method to invoke the remote operation. <p>
       * {@link
       * Playfairplay#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)} must
       * be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param gameId
       * @param content the {@link com.appspot.playfairplay2015.playfairplay.model.PFPGamePostApi}
       */
      protected Post(String gameId, com.appspot.playfairplay2015.playfairplay.model.PFPGamePostApi content) {
        super(Playfairplay.this, "POST", REST_PATH, content, com.appspot.playfairplay2015.playfairplay.model.PFPRisposta.class);
        // Only null is rejected here. The value is expanded into the path when the request is
        // built.
        this.gameId = com.google.api.client.util.Preconditions.checkNotNull(gameId, "Required parameter gameId must be specified.");
      }

      @Override
      public Post setAlt(java.lang.String alt) {
        return (Post) super.setAlt(alt);
      }

      @Override
      public Post setFields(java.lang.String fields) {
        return (Post) super.setFields(fields);
      }

      @Override
      public Post setKey(java.lang.String key) {
        return (Post) super.setKey(key);
      }

      @Override
      public Post setOauthToken(java.lang.String oauthToken) {
        return (Post) super.setOauthToken(oauthToken);
      }

      @Override
      public Post setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Post) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Post setQuotaUser(java.lang.String quotaUser) {
        return (Post) super.setQuotaUser(quotaUser);
      }

      @Override
      public Post setUserIp(java.lang.String userIp) {
        return (Post) super.setUserIp(userIp);
      }

      /**
       * This key must match the {game_id} placeholder exactly, or the path cannot be expanded from
       * this field.
       */
      @com.google.api.client.util.Key("game_id")
      private java.lang.String gameId;

      public java.lang.String getGameId() {
        return gameId;
      }

      public Post setGameId(java.lang.String gameId) {
        this.gameId = gameId;
        return this;
      }

      @Override
      public Post set(String parameterName, Object value) {
        return (Post) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "game.updateScore".
     *
     * This request holds the parameters needed by the the playfairplay server.  After setting any
     * optional parameters, call the {@link UpdateScore#execute()} method to invoke the remote
     * operation.
     *
     * @param gameId
     * @param content the {@link com.appspot.playfairplay2015.playfairplay.model.PFPGameUpdateScoreApi}
     * @return the request
     */
    public UpdateScore updateScore(String gameId, com.appspot.playfairplay2015.playfairplay.model.PFPGameUpdateScoreApi content) throws IOException {
      UpdateScore result = new UpdateScore(gameId, content);
      initialize(result);
      return result;
    }

    /**
     * Also a POST. It carries PFPGameUpdateScoreApi as the body and the game id in the path.
     */
    public class UpdateScore extends PlayfairplayRequest<com.appspot.playfairplay2015.playfairplay.model.PFPRisposta> {

      /**
       * The same placeholder rule as Game.Post applies: a gameId of "42" gives .../gameupdate/42.
       */
      private static final String REST_PATH = "gameupdate/{game_id}";

      /**
       * Create a request for the method "game.updateScore".
       *
       * This request holds the parameters needed by the the playfairplay server.  After setting any
       * optional parameters, call the {@link UpdateScore#execute()} method to invoke the remote
       * operation. <p> {@link Playfairplay#initialize(com.google.api.client.googleapis.services
       * .AbstractGoogleClientRequest)} must be called to initialize this instance immediately after
       * invoking the constructor. </p>
       *
       * @param gameId
       * @param content the {@link com.appspot.playfairplay2015.playfairplay.model.PFPGameUpdateScoreApi}
       */
      protected UpdateScore(String gameId, com.appspot.playfairplay2015.playfairplay.model.PFPGameUpdateScoreApi content) {
        super(Playfairplay.this, "POST", REST_PATH, content, com.appspot.playfairplay2015.playfairplay.model.PFPRisposta.class);
        this.gameId = com.google.api.client.util.Preconditions.checkNotNull(gameId, "Required parameter gameId must be specified.");
      }

      @Override
      public UpdateScore setAlt(java.lang.String alt) {
        return (UpdateScore) super.setAlt(alt);
      }

      @Override
      public UpdateScore setFields(java.lang.String fields) {
        return (UpdateScore) super.setFields(fields);
      }

      @Override
      public UpdateScore setKey(java.lang.String key) {
        return (UpdateScore) super.setKey(key);
      }

      @Override
      public UpdateScore setOauthToken(java.lang.String oauthToken) {
        return (UpdateScore) super.setOauthToken(oauthToken);
      }

      @Override
      public UpdateScore setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (UpdateScore) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public UpdateScore setQuotaUser(java.lang.String quotaUser) {
        return (UpdateScore) super.setQuotaUser(quotaUser);
      }

      @Override
      public UpdateScore setUserIp(java.lang.String userIp) {
        return (UpdateScore) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("game_id")
      private java.lang.String gameId;

      public java.lang.String getGameId() {
        return gameId;
      }

      public UpdateScore setGameId(java.lang.String gameId) {
        this.gameId = gameId;
        return this;
      }

      @Override
      public UpdateScore set(String parameterName, Object value) {
        return (UpdateScore) super.set(parameterName, value);
      }
    }

  }

  /**
   * An accessor for creating requests from the Commentlive collection.
   *
   * @return the resource collection
   */
  public Commentlive commentlive() {
    // Commentlive and Comment are separate collections with different paths and parameter
    // placement.
    return new Commentlive();
  }

  public class Commentlive {

    /**
     * Create a request for the method "commentlive.post".
     *
     * This request holds the parameters needed by the the playfairplay server.  After setting any
     * optional parameters, call the {@link Post#execute()} method to invoke the remote operation.
     *
     * @param gameId
     * @param userEmail
     * @param content the {@link com.appspot.playfairplay2015.playfairplay.model.PFPCommentLiveApi}
     * @return the request
     */
    public Post post(String gameId, String userEmail, com.appspot.playfairplay2015.playfairplay.model.PFPCommentLiveApi content) throws IOException {
      Post result = new Post(gameId, userEmail, content);
      initialize(result);
      return result;
    }

    /**
     * Both game_id and user_email go into the query string, since this path has no placeholders.
     */
    public class Post extends PlayfairplayRequest<com.appspot.playfairplay2015.playfairplay.model.PFPRisposta> {

      /**
       * Contrast with commentpost/{game_id} in the Comment collection, which places the game id in
       * the path.
       */
      private static final String REST_PATH = "commentlivepost";

      /**
       * Create a request for the method "commentlive.post".
       *
       * This request holds the parameters needed by the the playfairplay server.  After setting any
       * optional parameters, call the {@link Post#execute()} method to invoke the remote operation. <p>
       * {@link
       * Playfairplay#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)} must
       * be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param gameId
       * @param userEmail
       * @param content the {@link com.appspot.playfairplay2015.playfairplay.model.PFPCommentLiveApi}
       */
      protected Post(String gameId, String userEmail, com.appspot.playfairplay2015.playfairplay.model.PFPCommentLiveApi content) {
        super(Playfairplay.this, "POST", REST_PATH, content, com.appspot.playfairplay2015.playfairplay.model.PFPRisposta.class);
        this.gameId = com.google.api.client.util.Preconditions.checkNotNull(gameId, "Required parameter gameId must be specified.");
        this.userEmail = com.google.api.client.util.Preconditions.checkNotNull(userEmail, "Required parameter userEmail must be specified.");
      }

      @Override
      public Post setAlt(java.lang.String alt) {
        return (Post) super.setAlt(alt);
      }

      @Override
      public Post setFields(java.lang.String fields) {
        return (Post) super.setFields(fields);
      }

      @Override
      public Post setKey(java.lang.String key) {
        return (Post) super.setKey(key);
      }

      @Override
      public Post setOauthToken(java.lang.String oauthToken) {
        return (Post) super.setOauthToken(oauthToken);
      }

      @Override
      public Post setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Post) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Post setQuotaUser(java.lang.String quotaUser) {
        return (Post) super.setQuotaUser(quotaUser);
      }

      @Override
      public Post setUserIp(java.lang.String userIp) {
        return (Post) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("game_id")
      private java.lang.String gameId;

      public java.lang.String getGameId() {
        return gameId;
      }

      public Post setGameId(java.lang.String gameId) {
        this.gameId = gameId;
        return this;
      }

      @com.google.api.client.util.Key("user_email")
      private java.lang.String userEmail;

      public java.lang.String getUserEmail() {
        return userEmail;
      }

      public Post setUserEmail(java.lang.String userEmail) {
        this.userEmail = userEmail;
        return this;
      }

      @Override
      public Post set(String parameterName, Object value) {
        return (Post) super.set(parameterName, value);
      }
    }

  }

  /**
   * An accessor for creating requests from the Comment collection.
   *
   * @return the resource collection
   */
  public Comment comment() {
    return new Comment();
  }

  public class Comment {

    /**
     * Create a request for the method "comment.post".
     *
     * This request holds the parameters needed by the the playfairplay server.  After setting any
     * optional parameters, call the {@link Post#execute()} method to invoke the remote operation.
     *
     * @param gameId
     * @param content the {@link com.appspot.playfairplay2015.playfairplay.model.PFPCommentApi}
     * @return the request
     */
    public Post post(String gameId, com.appspot.playfairplay2015.playfairplay.model.PFPCommentApi content) throws IOException {
      Post result = new Post(gameId, content);
      initialize(result);
      return result;
    }

    public class Post extends PlayfairplayRequest<com.appspot.playfairplay2015.playfairplay.model.PFPRisposta> {

      /**
       * {game_id} is filled from the gameId field, so a gameId of "7" gives .../commentpost/7.
       */
      private static final String REST_PATH = "commentpost/{game_id}";

      /**
       * Create a request for the method "comment.post".
       *
       * This request holds the parameters needed by the the playfairplay server.  After setting any
       * optional parameters, call the {@link Post#execute()} method to invoke the remote operation. <p>
       * {@link
       * Playfairplay#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)} must
       * be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param gameId
       * @param content the {@link com.appspot.playfairplay2015.playfairplay.model.PFPCommentApi}
       */
      protected Post(String gameId, com.appspot.playfairplay2015.playfairplay.model.PFPCommentApi content) {
        super(Playfairplay.this, "POST", REST_PATH, content, com.appspot.playfairplay2015.playfairplay.model.PFPRisposta.class);
        this.gameId = com.google.api.client.util.Preconditions.checkNotNull(gameId, "Required parameter gameId must be specified.");
      }

      @Override
      public Post setAlt(java.lang.String alt) {
        return (Post) super.setAlt(alt);
      }

      @Override
      public Post setFields(java.lang.String fields) {
        return (Post) super.setFields(fields);
      }

      @Override
      public Post setKey(java.lang.String key) {
        return (Post) super.setKey(key);
      }

      @Override
      public Post setOauthToken(java.lang.String oauthToken) {
        return (Post) super.setOauthToken(oauthToken);
      }

      @Override
      public Post setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Post) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Post setQuotaUser(java.lang.String quotaUser) {
        return (Post) super.setQuotaUser(quotaUser);
      }

      @Override
      public Post setUserIp(java.lang.String userIp) {
        return (Post) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("game_id")
      private java.lang.String gameId;

      public java.lang.String getGameId() {
        return gameId;
      }

      public Post setGameId(java.lang.String gameId) {
        this.gameId = gameId;
        return this;
      }

      @Override
      public Post set(String parameterName, Object value) {
        return (Post) super.set(parameterName, value);
      }
    }

  }

  /**
   * Builder for {@link Playfairplay}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport, which should normally be:
     *        <ul>
     *        <li>Google App Engine:
     *        {@code com.google.api.client.extensions.appengine.http.UrlFetchTransport}</li>
     *        <li>Android: {@code newCompatibleTransport} from
     *        {@code com.google.api.client.extensions.android.http.AndroidHttp}</li>
     *        <li>Java: {@link com.google.api.client.googleapis.javanet.GoogleNetHttpTransport#newTrustedTransport()}
     *        </li>
     *        </ul>
     * @param jsonFactory JSON factory, which may be:
     *        <ul>
     *        <li>Jackson: {@code com.google.api.client.json.jackson2.JacksonFactory}</li>
     *        <li>Google GSON: {@code com.google.api.client.json.gson.GsonFactory}</li>
     *        <li>Android Honeycomb or higher:
     *        {@code com.google.api.client.extensions.android.json.AndroidJsonFactory}</li>
     *        </ul>
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(HttpTransport transport, JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      // The final false turns off the legacy data wrapper. Request and response bodies are then
      // plain JSON objects without an outer "data" member.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link Playfairplay}. */
    @Override
    public Playfairplay build() {
      // Each call creates a new client from the current builder settings.
      return new Playfairplay(this);
    }

    /**
     * The setters below narrow the return type to this Builder so calls can be chained. The parent
     * setters return the builder itself.
     */
    @Override
    public Builder setRootUrl(String rootUrl) {
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public Builder setServicePath(String servicePath) {
      return (Builder) super.setServicePath(servicePath);
    }

    @Override
    public Builder setHttpRequestInitializer(HttpRequestInitializer httpRequestInitializer) {
      return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
    }

    @Override
    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }

    @Override
    public Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
      return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
    }

    @Override
    public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    @Override
    public Builder setSuppressAllChecks(boolean suppressAllChecks) {
      return (Builder) super.setSuppressAllChecks(suppressAllChecks);
    }

    /**
     * Set the {@link PlayfairplayRequestInitializer}.
     */
    public Builder setPlayfairplayRequestInitializer(
        PlayfairplayRequestInitializer playfairplayRequestInitializer) {
      // Stores the initializer in the same slot as setGoogleClientRequestInitializer, so whichever
      // of the two is called last wins.
      return (Builder) super.setGoogleClientRequestInitializer(playfairplayRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        GoogleClientRequestInitializer googleClientRequestInitializer) {
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
