package com.appspot.playfairplay2015.playfairplay.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

/**
 * Model definition for PFPGamePostApi.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class PFPGamePostApi extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String category;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String country;

  /**
   * The value may be {@code null}.
   */
  @Key("created_source")
  private String createdSource;

  /**
   * The value may be {@code null}.
   */
  @Key("gamestarted_at")
  private DateTime gamestartedAt;

  /**
   * The value may be {@code null}.
   */
  @Key("gameupdated_at")
  private DateTime gameupdatedAt;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String lat;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean live;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String lng;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String name;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean official;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String phase;

  /**
   * The value may be {@code null}.
   */
  @Key("sport_slug")
  private String sportSlug;

  /**
   * The value may be {@code null}.
   */
  @Key("team_a")
  private String teamA;

  /**
   * The value may be {@code null}.
   */
  @Key("team_b")
  private String teamB;

  /**
   * @return value or {@code null} for none
   */
  public String getCategory() {
    // Any field left null is omitted from the JSON sent, so a partly filled object carries only
    // the fields that were set.
    return category;
  }

  /**
   * @param category category or {@code null} for none
   */
  public PFPGamePostApi setCategory(String category) {
    this.category = category;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCountry() {
    return country;
  }

  /**
   * @param country country or {@code null} for none
   */
  public PFPGamePostApi setCountry(String country) {
    this.country = country;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCreatedSource() {
    return createdSource;
  }

  /**
   * @param createdSource createdSource or {@code null} for none
   */
  public PFPGamePostApi setCreatedSource(String createdSource) {
    this.createdSource = createdSource;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public DateTime getGamestartedAt() {
    return gamestartedAt;
  }

  /**
   * @param gamestartedAt gamestartedAt or {@code null} for none
   */
  public PFPGamePostApi setGamestartedAt(DateTime gamestartedAt) {
    // Serialized under "gamestarted_at" as an RFC 3339 timestamp string by the library's DateTime.
    this.gamestartedAt = gamestartedAt;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public DateTime getGameupdatedAt() {
    return gameupdatedAt;
  }

  /**
   * @param gameupdatedAt gameupdatedAt or {@code null} for none
   */
  public PFPGamePostApi setGameupdatedAt(DateTime gameupdatedAt) {
    // The key "gameupdated_at" matches the field of the same name in PFPGameUpdateScoreApi.
    this.gameupdatedAt = gameupdatedAt;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getLat() {
    return lat;
  }

  /**
   * @param lat lat or {@code null} for none
   */
  public PFPGamePostApi setLat(String lat) {
    // Coordinates are carried as text, not numbers. Any numeric parsing and range check is left to
    // the caller.
    this.lat = lat;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getLive() {
    return live;
  }

  /**
   * @param live live or {@code null} for none
   */
  public PFPGamePostApi setLive(Boolean live) {
    // This is Boolean, not boolean, so an unset flag stays null. Unboxing it into a primitive
    // throws NullPointerException.
    this.live = live;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getLng() {
    return lng;
  }

  /**
   * @param lng lng or {@code null} for none
   */
  public PFPGamePostApi setLng(String lng) {
    this.lng = lng;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getName() {
    return name;
  }

  /**
   * @param name name or {@code null} for none
   */
  public PFPGamePostApi setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getOfficial() {
    return official;
  }

  /**
   * @param official official or {@code null} for none
   */
  public PFPGamePostApi setOfficial(Boolean official) {
    // As with live, null here means the flag was not sent, which is distinct from false.
    this.official = official;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPhase() {
    return phase;
  }

  /**
   * @param phase phase or {@code null} for none
   */
  public PFPGamePostApi setPhase(String phase) {
    this.phase = phase;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSportSlug() {
    return sportSlug;
  }

  /**
   * @param sportSlug sportSlug or {@code null} for none
   */
  public PFPGamePostApi setSportSlug(String sportSlug) {
    // The wire name is "sport_slug". Bare-@Key fields such as category and phase use the Java
    // field name, so renaming those changes the JSON.
    this.sportSlug = sportSlug;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTeamA() {
    return teamA;
  }

  /**
   * @param teamA teamA or {@code null} for none
   */
  public PFPGamePostApi setTeamA(String teamA) {
    this.teamA = teamA;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTeamB() {
    return teamB;
  }

  /**
   * @param teamB teamB or {@code null} for none
   */
  public PFPGamePostApi setTeamB(String teamB) {
    this.teamB = teamB;
    return this;
  }

  @Override
  public PFPGamePostApi set(String fieldName, Object value) {
    // The cast narrows the return so setters and set() chain as PFPGamePostApi. A name without a
    // matching @Key field lands among the unknown keys.
    return (PFPGamePostApi) super.set(fieldName, value);
  }

  @Override
  public PFPGamePostApi clone() {
    // super.clone keeps the runtime class, so this cast does not fail.
    return (PFPGamePostApi) super.clone();
  }

}
