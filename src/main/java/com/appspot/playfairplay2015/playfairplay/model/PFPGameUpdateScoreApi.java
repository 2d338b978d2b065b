package com.appspot.playfairplay2015.playfairplay.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

/**
 * Model definition for PFPGameUpdateScoreApi.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class PFPGameUpdateScoreApi extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String advantage;

  /**
   * The value may be {@code null}.
   */
  @Key("exclusion_a1")
  private String exclusionA1;

  /**
   * The value may be {@code null}.
   */
  @Key("exclusion_a2")
  private String exclusionA2;

  /**
   * The value may be {@code null}.
   */
  @Key("exclusion_b1")
  private String exclusionB1;

  /**
   * The value may be {@code null}.
   */
  @Key("exclusion_b2")
  private String exclusionB2;

  /**
   * The value may be {@code null}.
   */
  @Key("fouls_a")
  private Integer foulsA;

  /**
   * The value may be {@code null}.
   */
  @Key("fouls_b")
  private Integer foulsB;

  /**
   * The value may be {@code null}.
   */
  @Key("gameupdated_at")
  private DateTime gameupdatedAt;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean overtime;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer period;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String possession;

  /**
   * The value may be {@code null}.
   */
  @Key("score_a")
  private Integer scoreA;

  /**
   * The value may be {@code null}.
   */
  @Key("score_b")
  private Integer scoreB;

  /**
   * The value may be {@code null}.
   */
  @Key("shot_time")
  private String shotTime;

  /**
   * The value may be {@code null}.
   */
  @Key("timeout_a")
  private Integer timeoutA;

  /**
   * The value may be {@code null}.
   */
  @Key("timeout_b")
  private Integer timeoutB;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String timer;

  /**
   * @return value or {@code null} for none
   */
  public String getAdvantage() {
    // Every field is optional. A field never set stays null and is omitted when serialized.
    return advantage;
  }

  /**
   * @param advantage advantage or {@code null} for none
   */
  public PFPGameUpdateScoreApi setAdvantage(String advantage) {
    // advantage and possession are free text. Nothing here restricts their values.
    this.advantage = advantage;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getExclusionA1() {
    return exclusionA1;
  }

  /**
   * @param exclusionA1 exclusionA1 or {@code null} for none
   */
  public PFPGameUpdateScoreApi setExclusionA1(String exclusionA1) {
    // The four exclusion slots are keyed exclusion_a1, exclusion_a2, exclusion_b1 and
    // exclusion_b2. Each is a separate string, and none is checked against the others.
    this.exclusionA1 = exclusionA1;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getExclusionA2() {
    return exclusionA2;
  }

  /**
   * @param exclusionA2 exclusionA2 or {@code null} for none
   */
  public PFPGameUpdateScoreApi setExclusionA2(String exclusionA2) {
    this.exclusionA2 = exclusionA2;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getExclusionB1() {
    return exclusionB1;
  }

  /**
   * @param exclusionB1 exclusionB1 or {@code null} for none
   */
  public PFPGameUpdateScoreApi setExclusionB1(String exclusionB1) {
    this.exclusionB1 = exclusionB1;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getExclusionB2() {
    return exclusionB2;
  }

  /**
   * @param exclusionB2 exclusionB2 or {@code null} for none
   */
  public PFPGameUpdateScoreApi setExclusionB2(String exclusionB2) {
    this.exclusionB2 = exclusionB2;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getFoulsA() {
    return foulsA;
  }

  /**
   * @param foulsA foulsA or {@code null} for none
   */
  public PFPGameUpdateScoreApi setFoulsA(Integer foulsA) {
    // Counts are Integer, so a missing value stays null. Auto-unboxing a null into int throws
    // NullPointerException.
    this.foulsA = foulsA;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getFoulsB() {
    return foulsB;
  }

  /**
   * @param foulsB foulsB or {@code null} for none
   */
  public PFPGameUpdateScoreApi setFoulsB(Integer foulsB) {
    this.foulsB = foulsB;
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
  public PFPGameUpdateScoreApi setGameupdatedAt(DateTime gameupdatedAt) {
    // This uses the same key "gameupdated_at" as PFPGamePostApi. DateTime writes it as an RFC 3339
    // string.
    this.gameupdatedAt = gameupdatedAt;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getOvertime() {
    return overtime;
  }

  /**
   * @param overtime overtime or {@code null} for none
   */
  public PFPGameUpdateScoreApi setOvertime(Boolean overtime) {
    // A null overtime means not sent, which is distinct from false. Unboxing it throws.
    this.overtime = overtime;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getPeriod() {
    return period;
  }

  /**
   * @param period period or {@code null} for none
   */
  public PFPGameUpdateScoreApi setPeriod(Integer period) {
    // period is not range-checked, so any integer is stored, including zero or a negative one.
    this.period = period;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPossession() {
    return possession;
  }

  /**
   * @param possession possession or {@code null} for none
   */
  public PFPGameUpdateScoreApi setPossession(String possession) {
    this.possession = possession;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getScoreA() {
    return scoreA;
  }

  /**
   * @param scoreA scoreA or {@code null} for none
   */
  public PFPGameUpdateScoreApi setScoreA(Integer scoreA) {
    // Scores are not checked for sign. A null leaves the "score_a" key out of the JSON.
    this.scoreA = scoreA;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getScoreB() {
    return scoreB;
  }

  /**
   * @param scoreB scoreB or {@code null} for none
   */
  public PFPGameUpdateScoreApi setScoreB(Integer scoreB) {
    this.scoreB = scoreB;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getShotTime() {
    return shotTime;
  }

  /**
   * @param shotTime shotTime or {@code null} for none
   */
  public PFPGameUpdateScoreApi setShotTime(String shotTime) {
    // shotTime and timer are strings, not numbers, and no parsing or validation happens here.
    this.shotTime = shotTime;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getTimeoutA() {
    return timeoutA;
  }

  /**
   * @param timeoutA timeoutA or {@code null} for none
   */
  public PFPGameUpdateScoreApi setTimeoutA(Integer timeoutA) {
    // timeoutA and timeoutB follow the same null and unboxing rules as the fouls counts.
    this.timeoutA = timeoutA;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getTimeoutB() {
    return timeoutB;
  }

  /**
   * @param timeoutB timeoutB or {@code null} for none
   */
  public PFPGameUpdateScoreApi setTimeoutB(Integer timeoutB) {
    this.timeoutB = timeoutB;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTimer() {
    return timer;
  }

  /**
   * @param timer timer or {@code null} for none
   */
  public PFPGameUpdateScoreApi setTimer(String timer) {
    this.timer = timer;
    return this;
  }

  @Override
  public PFPGameUpdateScoreApi set(String fieldName, Object value) {
    // The cast narrows the return for chained calls. Unknown names passed to set() are kept among
    // the unknown keys and still serialized.
    return (PFPGameUpdateScoreApi) super.set(fieldName, value);
  }

  @Override
  public PFPGameUpdateScoreApi clone() {
    // super.clone keeps the runtime class, so the cast holds.
    return (PFPGameUpdateScoreApi) super.clone();
  }

}
