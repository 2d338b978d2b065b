/*
 * Extends the basic two-score board with optional fouls, timeouts, a period counter, a game clock
 * and a shot clock. Each setParam method creates its widget on the first call and afterwards only
 * retunes it, so most accessors first check for null. onClick routes each tap by view id to the
 * period, game clock, shot clock, scores, fouls or timeouts. Changes are logged into the shared
 * eventHistory under the keys FA, FB, TA, TB, PP or PE, and undo decodes these keys. endOfShot
 * reacts to clock expiry, and getJSONScore adds these values to the base JSON.
 */
package it.belnodex.models;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class Scoreboard extends ScoreboardBasic implements View.OnClickListener,
		View.OnLongClickListener, OnChronometerInterface {

	protected LinearLayout layScoreA;
	protected LinearLayout layScoreB;
	protected LinearLayout layFoulsA;
	protected LinearLayout layFoulsB;
	protected LinearLayout layTimeoutA;
	protected LinearLayout layTimeoutB;
	protected LinearLayout layPeriod;
	protected LinearLayout layChrono;
	protected LinearLayout layPossession;

	protected Score FoulsA;
	protected Score FoulsB;
	protected Timeout TimeoutA;
	protected Timeout TimeoutB;
	protected Period period;
	protected Chronometer chronometer;
	public Countdown shotTimer;

	/**
	 * Regular period count; it drives chronoActiveSec and the overtime numbering in Period.
	 */
	protected int activeNumOfPeriod;
	protected int activeSecPerPeriod;
	protected int activeSecPerOvertime;
	/**
	 * Passed to the Chronometer when it is created; setSirena updates it afterwards.
	 */
	protected int Buzzer = 0;
	/**
	 * When true, score, foul and timeout taps stop both clocks, and shot-clock expiry stops the
	 * game clock instead of restarting possession.
	 */
	protected boolean isEffectiveTime = false;

	protected boolean visibility;
	protected ActivityScoreboard activity;

	public Scoreboard(LinearLayout layScoreA, LinearLayout layScoreB,
			LinearLayout layNameA, LinearLayout layNameB,
			LinearLayout layRetroPanel, ImageView pulsanteMenu,
			ActivityScoreboard activity) {
		super(layScoreA, layScoreB, layNameA, layNameB, layRetroPanel,
				pulsanteMenu);

		this.activity = activity;

		this.layScoreA = layScoreA;
		this.layScoreA.setOnClickListener(this);
		this.layScoreB = layScoreB;
		this.layScoreB.setOnClickListener(this);
	}

	public void setParamFouls(LinearLayout layFoulsA, LinearLayout layFoulsB,
			int FoulsBonus) {

		// Layouts passed on later calls are ignored; only digit count, colour and limit are
		// reapplied.
		if (this.FoulsA == null) {
			this.layFoulsA = layFoulsA;
			this.layFoulsB = layFoulsB;
			this.FoulsA = new Score(layFoulsA, eventHistory, "FA");
			this.FoulsB = new Score(layFoulsB, eventHistory, "FB");

			this.layFoulsA.setOnClickListener(this);
			this.layFoulsB.setOnClickListener(this);
		}

		FoulsA.setParamCifreVisibili(1);
		FoulsB.setParamCifreVisibili(1);

		FoulsA.setColor(Cifra.COLOR_GREEN);
		FoulsB.setColor(Cifra.COLOR_GREEN);

		// The foul bonus becomes the cap, so the counter turns red on reaching it and cannot go
		// past it.
		FoulsA.setMax(FoulsBonus, Cifra.COLOR_RED);
		FoulsB.setMax(FoulsBonus, Cifra.COLOR_RED);
	}

	public void setParamFoulsHide() {
		// Requires setParamFouls to have run first.
		FoulsA.hide();
		FoulsB.hide();
	}

	public void setParamFoulsShow() {
		if (FoulsA != null) {
			FoulsA.show();
		}
		if (FoulsB != null) {
			FoulsB.show();
		}
	}

	public void setParamTimeout(LinearLayout layTimeoutA,
			LinearLayout layTimeoutB) {
		if (this.TimeoutA == null) {
			this.layTimeoutA = layTimeoutA;
			this.layTimeoutB = layTimeoutB;
			this.TimeoutA = new Timeout(layTimeoutA, Timeout.SX, eventHistory,
					"TA");
			this.TimeoutB = new Timeout(layTimeoutB, Timeout.DX, eventHistory,
					"TB");

			this.layTimeoutA.setOnClickListener(this);
			this.layTimeoutB.setOnClickListener(this);
		}

	}

	public void setParamTimeoutHide() {
		if (TimeoutA != null) {
			TimeoutA.hide();
		}
		if (TimeoutB != null) {
			TimeoutB.hide();
		}
	}

	public void setParamTimeoutShow() {
		if (TimeoutA != null) {
			TimeoutA.show();
		}
		if (TimeoutB != null) {
			TimeoutB.show();
		}
	}

	public void setParamPeriod(LinearLayout layPeriod) {
		if (this.period == null) {
			this.layPeriod = layPeriod;
			this.period = new Period(layPeriod, eventHistory, "PP");

			this.layPeriod.setOnClickListener(this);
		}
		// Period receives the count stored at this moment, so setParamChrono, which stores it,
		// should run first, or setNumOfPeriods should be called afterwards.
		this.period.setNumOfPeriods(activeNumOfPeriod);
	}

	public void setParamChrono(LinearLayout layChrono, int activeNumOfPeriod,
			int activeSecPerPeriod, int activeSecPerOvertime,
			boolean isEffectiveTime, Scoreboard scoreboard) {
		this.activeNumOfPeriod = activeNumOfPeriod;
		this.activeSecPerPeriod = activeSecPerPeriod;
		this.activeSecPerOvertime = activeSecPerOvertime;
		this.isEffectiveTime = isEffectiveTime;

		this.layChrono = layChrono;
		if (this.chronometer == null) {
			// Full time depends on the current period, so overtime length applies if the board is
			// already past the regular periods.
			this.chronometer = new Chronometer(this.layChrono,
					chronoActiveSec(), Buzzer, this);

			this.layChrono.setOnClickListener(this);
			this.layChrono.setOnLongClickListener(this);

		} else {
			this.chronometer.setActiveSec(chronoActiveSec());
		}
	}

	public void setParamShotTimer(LinearLayout layPossession,
			int activeSecPerPossession, int activeSoundEndPossession) {
		if (this.shotTimer == null) {
			this.layPossession = layPossession;
			this.shotTimer = new Countdown(this.layPossession,
					activeSecPerPossession, activeSoundEndPossession, this);

			this.layPossession.setOnClickListener(this);
			this.layPossession.setOnLongClickListener(this);
		} else {
			this.shotTimer.setActiveSec(activeSecPerPossession);
			this.shotTimer.setBuzzer(activeSoundEndPossession);
		}
	}

	public void setParamShotHide() {
		if (shotTimer != null) {
			shotTimer.hide();
		}
	}

	public void setParamShotShow() {
		if (shotTimer != null) {
			shotTimer.show();
		}
	}

	public void setChrono(long i) {
		if (chronometer != null) {
			chronometer.setChrono(i);
		}
	}

	public long getChrono() {
		// Without a chronometer this returns a nonzero sentinel, so checks for getChrono() == 0
		// stay false.
		return chronometer != null ? chronometer.getChrono() : 9999999L;
	}
	
	public String getChronoString() {
		return chronometer != null ? chronometer.getChronoString() : "";
	}

	public boolean chronoIsActive() {
		return chronometer != null ? chronometer.isActive() : false;
	}
	
	public boolean chronoIsLastMinute() {
		// Requires setParamChrono to have run.
		return chronometer.isLastMinute();
	}
	
	public void stopChrono() {
		// Game clock and shot clock are stopped and started together.
		if (chronometer != null) {
			chronometer.stopCrono();
		}
		if (shotTimer != null) {
			shotTimer.stopCrono();
		}
	}
	
	public void startChrono() {
		if (chronometer != null) {
			chronometer.startCrono();
		}
		if (shotTimer != null) {
			shotTimer.startCrono();
		}
	}
	
	public int chronoActiveSec() {
		// Example: with 4 periods, 600 s per period and 300 s of overtime, period 5 gets 300 s.
		int activeSec;
		if (getPeriod() > activeNumOfPeriod) {
			activeSec = activeSecPerOvertime;
		} else {
			activeSec = activeSecPerPeriod;
		}
		return activeSec;
	}

	public void setPeriod(int number) {
		if (period != null) {
			period.setPeriod(number);
		}
		// The full time is recomputed because the new period may cross into or out of overtime.
		if (chronometer != null) {
			chronometer.setActiveSec(chronoActiveSec());
		}
	}

	public int getPeriod() {
		return period != null ? period.getPeriod() : 0;
	}

	public void addPeriod() {
		if (period != null) {
			period.addPeriod();
		}
		if (chronometer != null) {
			chronometer.setActiveSec(chronoActiveSec());
		}
	}

	public void setNumOfPeriods(int value) {
		this.activeNumOfPeriod = value;
		// Requires setParamPeriod to have run.
		this.period.setNumOfPeriods(this.activeNumOfPeriod);

	}

	public void setFoulsA(int number) {
		if (FoulsA != null) {
			FoulsA.setValue(number);
		}
	}

	public int getFoulsA() {
		return FoulsA != null ? FoulsA.getValue() : 0;
	}

	public void setFoulsB(int number) {
		if (FoulsB != null) {
			FoulsB.setValue(number);
		}
	}

	public int getFoulsB() {
		return FoulsB != null ? FoulsB.getValue() : 0;
	}

	public void setTimeoutA(int number) {
		if (TimeoutA != null) {
			TimeoutA.setValue(number);
		}
	}

	public int getTimeoutA() {
		return TimeoutA != null ? TimeoutA.getValue() : 0;
	}

	public void setTimeoutB(int number) {
		if (TimeoutB != null) {
			TimeoutB.setValue(number);
		}
	}

	public int getTimeoutB() {
		return TimeoutB != null ? TimeoutB.getValue() : 0;
	}

	public long getShotTime() {
		return shotTimer != null ? shotTimer.getChrono() : 0l;
	}

	public void setShotTime(long i) {
		if (shotTimer != null) {
			shotTimer.setChrono(i);
		}
	}

	public void resetShotTime() {
		// Requires setParamShotTimer to have run.
		this.shotTimer.reset();
	}

	public boolean undo() {
		// Reverses only the latest history entry. The keys handled here return true after the
		// entry is cleared; any other key falls through to the base class, and an empty history
		// returns false.
		boolean temp = false;
		if (eventHistory.firstEmptyEvent() > 0) {
			// PE marks a new period started from the clock. Its value packs timeoutA*100000 +
			// timeoutB*10000 + foulsA*100 + foulsB, so 210503 restores 2, 1, 5 and 3. A value of 0
			// means every count was 0, which newPeriod already set.
			if (eventHistory.getBackAction().equalsIgnoreCase("PE")) {
				setPeriod(period.getPeriod() - 1);
				if (eventHistory.getBackValue() != 0) {
					if (TimeoutA != null) {
						TimeoutA.setValue(eventHistory.getBackValue() / 100000);
					}
					if (TimeoutB != null) {
						TimeoutB.setValue((eventHistory.getBackValue() % 100000) / 10000);
					}

					if (FoulsA != null) {
						FoulsA.setValue((eventHistory.getBackValue() % 10000) / 100);
					}
					if (FoulsB != null) {
						FoulsB.setValue(eventHistory.getBackValue() % 100);
					}
				}
				if (this.chronometer != null) {
					// The restored period restarts from its full time with both clocks stopped.
					this.chronometer.setChrono(chronoActiveSec()*1000);
					stopChrono();
				}
				temp = true;
			}

			if (eventHistory.getBackAction().equalsIgnoreCase("PP")) {
				// PP values are deltas logged by Period, so subtracting one restores the prior
				// count.
				period.setPeriod(period.getPeriod()
						- eventHistory.getBackValue());
				// If the clock reads 0 it is refilled with the restored period's time.
				if(getChrono() == 0){
					this.chronometer.reset(chronoActiveSec());					
				}
				temp = true;
			}

			if (eventHistory.getBackAction().equalsIgnoreCase("FA")) {
				this.FoulsA.add((eventHistory.getBackValue()) * (-1));
				temp = true;
			}
			if (eventHistory.getBackAction().equalsIgnoreCase("FB")) {
				this.FoulsB.add((eventHistory.getBackValue()) * (-1));
				temp = true;
			}

			if (eventHistory.getBackAction().equalsIgnoreCase("TA")) {
				this.TimeoutA.add((eventHistory.getBackValue()) * (-1));
				temp = true;
			}
			if (eventHistory.getBackAction().equalsIgnoreCase("TB")) {
				this.TimeoutB.add((eventHistory.getBackValue()) * (-1));
				temp = true;
			}

			if (temp) {
				// The entry is dropped only when handled here, so the base undo still sees entries
				// with its own keys.
				eventHistory.clearLast();
				eventHistory.updateScoreboardData();
			} else {
				temp = super.undo();
			}
		}

		return temp;
	}

	public void newGame() {
		super.newGame();

		// newPeriod also zeroes fouls and timeouts and resets the clocks; the setPeriod(1) that
		// follows overrides the increment it made.
		this.stopChrono();
		this.newPeriod();
		this.setPeriod(1);
		if (this.chronometer != null) {
			this.chronometer.reset();
		}
	}

	public void newPeriod() {
		// The period is advanced before resetting the clock so chronoActiveSec picks the new
		// period's length.
		this.addPeriod();
		if (chronometer != null) {
			this.chronometer.reset(chronoActiveSec());
		}
		if (shotTimer != null) {
			this.shotTimer.reset();
		}

		this.setFoulsA(0);
		this.setFoulsB(0);
		this.setTimeoutA(0);
		this.setTimeoutB(0);
	}

	public void refresh() {
		if (this.chronometer != null)
			this.chronometer.refresh();
		if (this.period != null)
			this.period.refresh();
		if (this.shotTimer != null)
			this.shotTimer.refresh();
		if (this.FoulsA != null)
			this.FoulsA.refresh();
		if (this.FoulsB != null)
			this.FoulsB.refresh();
		super.refresh();
	}

	public void setSirena(int sirena) {
		this.Buzzer = sirena;
		if (chronometer != null) {
			this.chronometer.setBuzzer(this.Buzzer);
		}
	}

	public void onClick(View v) {
		super.onClick(v);

		// After a period tap, a clock reading 0 is refilled with the length of the now-current
		// period.
		if (v.getId() == getIdZeroIfIsNull(layPeriod)) {

			period.onClick(v);
			if (getChrono() == 0) {
				this.chronometer.reset(chronoActiveSec());
			}

		} else {
			boolean xTest = layChrono!=null && v.getId() == layChrono.getId();
			if (xTest) {
				// A running clock, or one below the full period time in ms, is toggled, and the
				// shot clock follows it, restarting from full if it had ended. A stopped clock at
				// full value starts a new period instead.
				if (chronometer.getChrono() < (chronoActiveSec() * 1000)
						| chronoIsActive()) {

					chronometer.touch();
					if (shotTimer != null) {
						if (chronoIsActive()) {
							if(shotTimer.isEnded()){
								shotTimer.reset();
							}
							shotTimer.startCrono();
						} else {
							shotTimer.stopCrono();
						}
					}
				} else {
					// Counts are read before newPeriod zeroes them, so the PE entry can restore
					// them. Decoding stays exact only while timeout B is below 10 and each foul
					// count is below 100.
					int valueA = getTimeoutA();
					int valueB = getTimeoutB();
					int valueAf = getFoulsA();
					int valueBf = getFoulsB();
					newPeriod();
					addEvento("PE", (valueA * 100000) + (valueB * 10000)
							+ (valueAf * 100) + valueBf);
				}
			} else {

				if (shotTimer != null) {
					// Other taps go to the shot timer, which is kept running whenever the game
					// clock runs.
					shotTimer.onClick(v);
					if (chronometer != null && this.chronometer.isActive()) {
						shotTimer.startCrono();
					}
				}

			}
		}

		boolean xSpecialCase1 = v.getId() == getIdZeroIfIsNull(layScoreA);
		boolean xSpecialCase2 = v.getId() == getIdZeroIfIsNull(layScoreB);
		boolean xSpecialCase3 = v.getId() == getIdZeroIfIsNull(layFoulsA);
		boolean xSpecialCase4 = v.getId() == getIdZeroIfIsNull(layFoulsB);
		boolean xSpecialCase5 = v.getId() == getIdZeroIfIsNull(layTimeoutA);
		boolean xSpecialCase6 = v.getId() == getIdZeroIfIsNull(layTimeoutB);
		boolean xTest = xSpecialCase1 | xSpecialCase2 | xSpecialCase3
				| xSpecialCase4 | xSpecialCase5 | xSpecialCase6;

		if (xTest) {
			// A score tap starts a fresh possession, so the shot clock resets.
			boolean xTest2 = (v.getId() == layScoreA.getId())
					| (v.getId() == layScoreB.getId());
			if ((xTest2 & (shotTimer == null ? false : true))) {
				shotTimer.reset();
			}

			if (isEffectiveTime) {
				stopChrono();
			}

			if (v.getId() == getIdZeroIfIsNull(layScoreA)) {
				ScoreA.onClick(v);
			}

			if (v.getId() == getIdZeroIfIsNull(layScoreB)) {
				ScoreB.onClick(v);
			}
			// The base refresh above ran before the score changed: show the digits the new score needs.
			super.refresh();

			if (v.getId() == getIdZeroIfIsNull(layFoulsA)) {
				FoulsA.onClick(v);
			}

			if (v.getId() == getIdZeroIfIsNull(layFoulsB)) {
				FoulsB.onClick(v);
			}

			if (v.getId() == getIdZeroIfIsNull(layTimeoutA)) {
				TimeoutA.onClick(v);
			}

			if (v.getId() == getIdZeroIfIsNull(layTimeoutB)) {
				TimeoutB.onClick(v);
			}

		}
	}

	/**
	 * Absent layouts yield 0, so the id comparisons above need no null checks.
	 */
	protected int getIdZeroIfIsNull(LinearLayout linearLayout) {
		return linearLayout != null ? linearLayout.getId() : 0;
	}

	public boolean onLongClick(View v) {
		if (v.getId() == getIdZeroIfIsNull(layChrono)) {
			stopChrono();
			chronometer.onLongClick(v);
		}
		// A long press on the shot clock resets it and restarts it only while the game clock runs.
		if (v.getId() == getIdZeroIfIsNull(layPossession)) {
			shotTimer.reset();
			if (chronometer != null) {
				boolean xTest = chronometer.isActive();
				if (shotTimer != null & xTest) {
					shotTimer.startCrono();
				}
			}
		}
		return true;
	}

	public void endOfShot() {
		try {
			// Once the game clock ends, the shot clock stops. If the final regular or later period
			// ends with unequal scores and publishing is on, publishing stops.
			if (chronometer.isEnded()) {
				if (this.shotTimer != null) {
					shotTimer.stopCrono();
				}
				// Match over with a winner: stop the live publishing
				if (chronometer.timeIsEnded()
						&& this.period.getPeriod() >= this.activeNumOfPeriod
						&& (this.getPuntiA() != this.getPuntiB())) {
					if (this.activity.getService().isPublishing()) {
						this.activity.onStopPublishing();
					}
				}
			}
			// Shot-clock expiry stops the game clock under effective time; otherwise a new
			// possession starts at once.
			if (this.shotTimer != null && shotTimer.isEnded()) {
				if (isEffectiveTime) {
					chronometer.stopCrono();
				} else {
					shotTimer.reset();
					shotTimer.startCrono();
				}

			}
		} catch (Exception e) {

		}
	}

	@Override
	public JSONObject getJSONScore(String currentUUID) {
		JSONObject result = super.getJSONScore(currentUUID);
		try {
			result.put("fouls_a", getFoulsA());
			result.put("fouls_b", getFoulsB());
			result.put("timeout_a", getTimeoutA());
			result.put("timeout_b", getTimeoutB());
			if (this.period!=null) {
				// Overtime periods are numbered from 1, with the separate overtime flag telling
				// them apart.
				result.put("period", period.displayPeriod());
			} else {
				result.put("period", 1);
			}
			result.put("overtime", this.period != null && period.isOvertime());
			result.put("timer", getChronoString());
			result.put("shot_time", shotTimer != null ? shotTimer.getChronoString() : "");
			result.put("clock_is_on", chronoIsActive());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onChronoManualChange(Chronometer chronometer,
			long resultChronoInMillis, long originaChronoInMillis) {
		// The stored value is the full time minus the manual result: with 600 s, a result of
		// 120000 ms becomes 480000.
		setChrono(chronoActiveSec() * 1000 - resultChronoInMillis);
		this.activity.onChronoManualChange(chronometer, resultChronoInMillis,
				originaChronoInMillis);
	}

	public boolean isVisible() {
		return this.visibility;
	}

	public void setVisibility(boolean visibility) {
		this.visibility = visibility;
	}
}
