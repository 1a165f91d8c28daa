/*
 * Maps a job code to a new Job instance on every call, ignoring case, so "db" and "DB" both give a
 * DBJob.
 */
package nl.veltetra.xam.base.job;

import nl.veltetra.xam.base.model.Job;
import nl.veltetra.xam.base.model.ModelException;
import nl.veltetra.xam.engine.JobManager;

public class JobHandler {
	
	public static Job getHandler(String pCode, JobManager pManager) throws ModelException {
		// pCode must not be null because it is upper-cased first; any code other than DB or DS
		// falls through to the ModelException.
		switch(pCode.toUpperCase()) {
			case "DB":
				return new DBJob();
			case "DS":
				return new DSJob();
		}
		throw new ModelException("No implemented");
	}

}
