/*
 * Servlet context listener that, on startup, loads configuration, opens the JDBC pool, takes one
 * dedicated connection, creates a shared TransactionManager, starts the async executor and
 * launches a background thread. That thread LISTENs on the PostgreSQL channel named after the
 * database user plus "_trxcommit" and, every half second, polls for notifications, asking the
 * manager to commit transactions asynchronously once per notification. On shutdown the executor is
 * stopped first, then the thread is flagged, interrupted and awaited for up to three seconds
 * before the connection goes back to the pool. The thread and manager are static, so a single
 * listener thread exists per class.
 */
package nl.veltetra.xam.engine;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import nl.veltetra.xam.engine.async.XamEngineAsyncFactory;
import nl.veltetra.xam.engine.sql.JdbcBase;
import nl.knowledgeplaza.servlets.log4j.InitServlet;
import nl.knowledgeplaza.util.ConfigurationProperties;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.StringUtil;

import org.apache.log4j.Logger;
import org.postgresql.PGConnection;
import org.postgresql.PGNotification;

public class TransactionListener extends JdbcBase implements ServletContextListener, Runnable
{
	// Logging
	private static Logger log4j = Log4jUtil.createLogger();

	public TransactionListener() {
		log4j.info("TransactionListener created");
	}

	/**
	 * Volatile so the commit thread sees the stop request made from the servlet container's
	 * thread.
	 */
	private volatile boolean iStop = false;

	private static XamEngineAsyncFactory asyncFactory = new XamEngineAsyncFactory();

	public static XamEngineAsyncFactory getAsyncFactory()
	{
		return asyncFactory;
	}

	// -----------------------------------------------------------------------
	// Methods
	// -----------------------------------------------------------------------

	/**
	 *  Listen for changes to the transaction queue
	 */
	@Override
	public void run()
	{
		try
		{
			// Listen
			try ( Statement stmt = iConn.createStatement() )
			{
				// Channel name depends on the login, e.g. user "xam" listens on "xam_trxcommit".
				String lUsername = iConn.getMetaData().getUserName();
				String lChannel = lUsername + "_trxcommit";
				log4j.info("Listening on channel: " + lChannel);

				stmt.execute("LISTEN " + lChannel);
				// PostgreSQL registers a LISTEN only once its transaction commits, so without this
				// commit no notifications arrive when auto-commit is off.
				iConn.commit();
			}
		}
		catch (SQLException e)
		{
			// A failure here is only logged; the polling loop still starts but receives no
			// notifications.
			log4j.error("Can not start listerner:", e);
		}

		try
		{
			// Unwrapping to the PostgreSQL driver's connection type is needed to reach
			// getNotifications; if it fails, the SQLException ends the thread.
			PGConnection lPGConn = iConn.unwrap(PGConnection.class);

			while (!iStop)
			{

				// issue a query, or any DB access in order for pending notifications to
				// be delivered.
				try
				{
					// An interrupt from stopAsSoonAsPossible cuts this sleep short and is
					// swallowed, so the loop falls through to the iStop check.
					Thread.sleep(500);

					log4j.debug("--mark--");
				}
				catch (InterruptedException ie)
				{
				}

				try ( Statement stmt = iConn.createStatement() )
				{
					// An empty statement makes a server round trip cheaply, which is what lets the
					// driver pick up queued notifications.
					stmt.execute("");
				}
				catch (SQLException e)
				{
					log4j.error("Can not ping listerner:", e);
				}

				PGNotification[] notifications = lPGConn.getNotifications();
				// Each notification triggers its own commitTransactionsAsync call; its payload is
				// only logged.
				if (notifications != null)
				{
					// loop through all notifications
					for (int i = 0; i < notifications.length; i++) {
						log4j.info("Get notification: " + notifications[i].getParameter());
						try {
							iManager.commitTransactionsAsync();
						} catch ( RuntimeException e)
						{
							// Runtime exceptions are caught per notification so one failing commit
							// does not end the listener thread.
							log4j.error("Runtime exception during commit!!!", e);
						}
					}
				}
			}

			if (log4j.isDebugEnabled())
			{
				log4j.debug("Stopping!");
			}
		}
		catch (SQLException e)
		{
			log4j.error("Error during listerer execution:", e);
		}

		log4j.error("Commit listerer stopped");
	}

	// -----------------------------------------------------------------------
	// Getters & Setters
	// -----------------------------------------------------------------------

	public void stopAsSoonAsPossible()
	{
		iStop = true;
		// Interrupting wakes the thread from its 500 ms sleep so it notices the flag without
		// waiting out the interval.
		cCommitThread.interrupt();
	}

	// -----------------------------------------------------------------------
	// Life cycle
	// -----------------------------------------------------------------------

	// Internal values
	public Connection iConn = null;
	/**
	 * Static and public, so other code can reach the same manager the listener thread uses.
	 */
	public static TransactionManager iManager = null;
	private static Thread cCommitThread;

	@Override
	public void contextDestroyed(ServletContextEvent pEvent)
	{
		if (log4j.isInfoEnabled())
		{
			try
			{
				log4j.info("CommitListener contextDestroyed");
			}
			catch (Exception e)
			{
				log4j.error("CommitListener contextDestroyed", e);
			}
		}

		try
		{
			// The executor is shut down before the listener stops, so notifications arriving
			// meanwhile hand work to a stopped executor.
			asyncFactory.ShutdownExecutor();
		}
		catch (Throwable e)
		{
			log4j.error("Error starting executor", e);
		}

		log4j.info("Commit thread active? " + cCommitThread.isAlive());

		log4j.info("Commit thread interupted? " + cCommitThread.isInterrupted());

		// ask thread to stop at his earliest convinience.
		stopAsSoonAsPossible();


		// Wait for the thread to be finished.
		try
		{
	        // Waits at most 3000 ms; if the thread has not finished by then, shutdown continues
	        // anyway.
	        cCommitThread.join(3000);
	    }
		catch (InterruptedException e)
		{
	        // Restores the interrupt status that catching InterruptedException cleared, so the
	        // container thread still sees it.
	        Thread.currentThread().interrupt();
	    }

		cCommitThread = null;

		// Return connection, now that the thread no longer uses it
		returnConnection(iConn);
	}

	@Override
	public void contextInitialized(ServletContextEvent pEventContext)
	{
		InitServlet.setNDC(pEventContext.getServletContext());
		setServletContext(pEventContext.getServletContext());

		ConfigurationProperties lProps = getConfig(pEventContext);
		// Configuration must be set before initPool, because the pool name comes from the
		// "defaultJdbcConnectionName" property.
		ConfigurationProperties.set(lProps);

		log4j.debug("JdbcPool: " + iJdbcPool);

		initPool(lProps.get("defaultJdbcConnectionName"));

		if (log4j.isInfoEnabled())
		{
			try
			{
				log4j.info("CommitListener contextInitialized with pool: " + iJdbcPool);
			}
			catch (Exception e)
			{
				log4j.error("CommitListener contextInitialized", e);
			}
		}

		// Create database connection to get notify during transaction commit
		iConn = getConnection();
		try {
			// The application name labels this session on the database side; failure only produces
			// a warning.
			iConn.setClientInfo("ApplicationName", "XamEngine.TransactionListener");
		} catch (SQLClientInfoException e1) {
			log4j.warn("Could not set ApplicationName", e1);
		}

		// Create manager used to commit transactions
		iManager = new TransactionManager();

		// Start async executor
		try
		{
			asyncFactory.StartExecutor();
		}
		catch (Throwable e)
		{
			log4j.error("Error starting executor", e);
		}

		// Create thread for listening for commits
		cCommitThread = new Thread(this);
		cCommitThread.setName(TransactionListener.class.getName() + "-CommitThread");
		cCommitThread.setPriority(Thread.MIN_PRIORITY);
		// Started last, after the connection and manager exist, because run uses both immediately.
		cCommitThread.start();
	}

	// -----------------------------------------------------------------------
	// Servlet Context
	// -----------------------------------------------------------------------

	private ConfigurationProperties getConfig(ServletContextEvent pEvent)
	{
		String lContext = pEvent.getServletContext().getContextPath();
		// A root deployment has an empty context path and maps to "root"; otherwise the leading
		// slash is dropped, e.g. "/xam" becomes "xam".
		lContext = lContext.length() == 0 ? "root" : lContext.substring(1);
		ConfigurationProperties lProps = new ConfigurationProperties(lContext);

		// Check availability of the AdditionalPaths servlet param
		String lAdditionalPaths = pEvent.getServletContext().getInitParameter("AdditionalPaths");
		// When the parameter is absent, iAdditionalPaths keeps its current value, which is null on
		// first use.
		if (lAdditionalPaths != null)
		{
			iAdditionalPaths = new ArrayList<File>();

			// Entries are separated by ";", and each one is kept only if no earlier entry has the
			// same absolute path, e.g. "conf;conf" yields one File.
			String[] lPaths = StringUtil.tokenizeDelimitedToArray(lAdditionalPaths,";");

			for (int i=0; i < lPaths.length; i++)
			{
				File lFile = new File(lPaths[i]);

				boolean lExists = false;
				Iterator iterator = iAdditionalPaths.iterator();

				while (iterator.hasNext())
				{
					File lAlreadyPresentFile = (File) iterator.next();
					if ( !lExists && (lAlreadyPresentFile.getAbsolutePath().equals(lFile.getAbsolutePath())) )
					{
						lExists = true;
					}
				}

				if (!lExists)
				{
					if (log4j.isDebugEnabled())
					{
						log4j.debug("Adding AdditionalPath: " + lFile.getAbsolutePath());
					}
					iAdditionalPaths.add(lFile);
				}
			}
		}
		if (log4j.isDebugEnabled())
		{
			log4j.debug("iAdditionalPaths=" + iAdditionalPaths);
		}

		lProps.setAdditionalPaths(iAdditionalPaths);

		// Store properties in ThreadLocal
		ConfigurationProperties.setThreadRelatedConfigurationProperties(lProps);

		return lProps;
	}


	// Servlet Context

	private List<File> iAdditionalPaths = null;
}
