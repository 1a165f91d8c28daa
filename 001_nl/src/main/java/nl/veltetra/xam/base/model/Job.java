/*
 * Contract for work that a JobManager runs for a given rule.
 */
package nl.veltetra.xam.base.model;

import nl.veltetra.xam.engine.JobManager;

public interface Job {

    public void execute(JobManager jobManager, Rule rule) throws ModelException;
}
