package nl.veltetra.xam.example;

import java.util.Map;

import nl.veltetra.xam.engine.Dataset;
import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.XamEngine;
import nl.veltetra.xam.engine.dataset.xam.RestOperation;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Example of the library on the sample data: reads the dataset settings through XamEngine (the file
 * named by system property xam.config), lists the datasets, then reads instance /org/1 and lists
 * the instances at /org, ordered by name, with dataset "xam".
 */
public class XamExample
{
    public static void main(String[] pArgs) throws Exception
    {
        // Only this program's output: the engine logs at INFO on the console.
        Logger.getLogger("nl.veltetra").setLevel(Level.WARN);

        XamEngine lEngine = new XamEngine();
        System.out.println("Datasets: " + lEngine.listDatasetNames());

        Dataset lXam = lEngine.getDataset("xam");
        Operation lRead = lXam.getRead();
        lRead.setParameter("xampath", "/org/1");
        lRead.setParameter("user_id", 1);
        System.out.println("read /org/1: " + lRead.executeAsValueList().get(0));

        RestOperation lList = (RestOperation) lXam.getList();
        lList.setParameter("xampath", "/org");
        lList.setParameter("user_id", 1);
        lList.setParameter("page", 1);
        lList.setParameter("pageSize", 10);
        lList.setParameter("order", "name");
        System.out.println("list /org:");
        for (Map<String, Object> lRow : lList.executeAsValueList())
        {
            System.out.println("  " + lRow);
        }
        System.out.println("TotalCount: " + lList.getParameter("TotalCount"));
    }
}
