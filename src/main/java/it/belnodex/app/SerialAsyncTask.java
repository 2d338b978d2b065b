package it.belnodex.app;

import android.os.AsyncTask;

/**
 * A task whose runs go one at a time: execute() hands it to AsyncTask's serial executor, so a run
 * starts only after the one before it has ended.
 */
public abstract class SerialAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
