package com.appspot.playfairplay2015.playfairplay;

/**
 * Playfairplay request.
 */
public abstract class PlayfairplayRequest<T> extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL. If it starts with a "/"
   *        the base path from the base URL will be stripped out. The URI template can also be a
   *        full URL. URI template expansion is done using
   *        {@link com.google.api.client.http.UriTemplate#expand(String, String, Object, boolean)}
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public PlayfairplayRequest(Playfairplay client, String method, String uriTemplate, Object content,
      Class<T> responseClass) {
    // The content is serialized with the client's JSON factory. A null content sends no body, as
    // with game.list.
    super(client, method, uriTemplate, content, responseClass);
  }

  /** Value of the "alt" query parameter. */
  @com.google.api.client.util.Key
  private java.lang.String alt;

  /**
   * Value of the "alt" query parameter.
   */
  public java.lang.String getAlt() {
    return alt;
  }

  /** Value of the "alt" query parameter. */
  public PlayfairplayRequest<T> setAlt(java.lang.String alt) {
    // Every setter in this class returns this, which the casts in the subclass overrides rely on.
    // A null value leaves the parameter out of the request.
    this.alt = alt;
    return this;
  }

  /** Selector specifying which fields to include in a partial response. */
  @com.google.api.client.util.Key
  private java.lang.String fields;

  /**
   * Selector specifying which fields to include in a partial response.
   */
  public java.lang.String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response. */
  public PlayfairplayRequest<T> setFields(java.lang.String fields) {
    this.fields = fields;
    return this;
  }

  /** API key. */
  @com.google.api.client.util.Key
  private java.lang.String key;

  /**
   * API key.
   */
  public java.lang.String getKey() {
    return key;
  }

  /** API key. */
  public PlayfairplayRequest<T> setKey(java.lang.String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user. */
  @com.google.api.client.util.Key("oauth_token")
  private java.lang.String oauthToken;

  /**
   * OAuth 2.0 token for the current user.
   */
  public java.lang.String getOauthToken() {
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user. */
  public PlayfairplayRequest<T> setOauthToken(java.lang.String oauthToken) {
    // The token is sent under the query key oauth_token, as set by its Key annotation, not under
    // the field name.
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks. */
  @com.google.api.client.util.Key
  private java.lang.Boolean prettyPrint;

  /**
   * Returns response with indentations and line breaks.
   */
  public java.lang.Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks. */
  public PlayfairplayRequest<T> setPrettyPrint(java.lang.Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  /** Available to use for quota purposes for server-side applications. */
  @com.google.api.client.util.Key
  private java.lang.String quotaUser;

  /**
   * Available to use for quota purposes for server-side applications.
   */
  public java.lang.String getQuotaUser() {
    return quotaUser;
  }

  /** Available to use for quota purposes for server-side applications. */
  public PlayfairplayRequest<T> setQuotaUser(java.lang.String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  /** IP address of the site where the request originates. */
  @com.google.api.client.util.Key
  private java.lang.String userIp;

  /**
   * IP address of the site where the request originates.
   */
  public java.lang.String getUserIp() {
    return userIp;
  }

  /** IP address of the site where the request originates. */
  public PlayfairplayRequest<T> setUserIp(java.lang.String userIp) {
    this.userIp = userIp;
    return this;
  }

  /**
   * This method is final, and the cast always holds because the only constructor accepts a
   * Playfairplay client.
   */
  @Override
  public final Playfairplay getAbstractGoogleClient() {
    return (Playfairplay) super.getAbstractGoogleClient();
  }

  /**
   * These overrides narrow the return type so that chained calls keep this request type.
   */
  @Override
  public PlayfairplayRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    return (PlayfairplayRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public PlayfairplayRequest<T> setRequestHeaders(com.google.api.client.http.HttpHeaders headers) {
    return (PlayfairplayRequest<T>) super.setRequestHeaders(headers);
  }

  /**
   * Any name can be set. A name matching a Key field, such as "alt" or "oauth_token", sets that
   * field instead of adding a new entry.
   */
  @Override
  public PlayfairplayRequest<T> set(String parameterName, Object value) {
    return (PlayfairplayRequest<T>) super.set(parameterName, value);
  }
}
