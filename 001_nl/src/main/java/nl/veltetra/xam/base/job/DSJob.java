/*
 * Job implementation chosen for the "DS" code; its execute does no work and returns normally
 * without throwing.
 */
package nl.veltetra.xam.base.job;

import nl.veltetra.xam.base.model.Job;
import nl.veltetra.xam.base.model.ModelException;
import nl.veltetra.xam.base.model.Rule;
import nl.veltetra.xam.engine.JobManager;

public class DSJob implements Job {

	@Override
	public void execute(JobManager pManager, Rule pRule) throws ModelException {
	}

}
