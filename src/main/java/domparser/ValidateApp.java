/*
 * Parses the two XML files named by the arguments into DocumentObject trees, takes the first child
 * of each tree as a root and runs ProfileComparison.traverse on that pair. Parsing errors and
 * comparison errors are rethrown as HL7Exception, each with its own message prefix.
 */
package domparser;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

/**
 * <p>Title: ValidateApp</p>
 * <p>Description: Validator class</p>
 */
public class ValidateApp {
    public ValidateApp(String xmlfile1, String xmlfile2) throws HL7Exception {

        DocumentObject tree1, tree2;
        try {
            DOMObject doc1 = new DOMObject(xmlfile1);
            DOMObject doc2 = new DOMObject(xmlfile2);
            tree1 = doc1.getTree();
            tree2 = doc2.getTree();
        } catch (Exception e) {
            throw new HL7Exception("Exception During Parsing:\n "+e.getMessage());
        }

        try {
            // The first child of each parsed tree is the root that is compared; "FIN" is printed
            // only when traverse returns without throwing.
            ProfileComparison compare =	new ProfileComparison(tree1.getChild(0),
                                                              tree2.getChild(0));
            compare.traverse();
            System.out.println("FIN");

        }
        catch (HL7Exception he) {
            throw new HL7Exception("HL7Exception During Conformance Checking:\n "+he.getMessage());
        }
    }
}
