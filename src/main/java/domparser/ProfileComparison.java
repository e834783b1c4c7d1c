/*
 * Compares two profile trees made of DocumentObject nodes, walking them in parallel from the two
 * roots given to the constructor. For each pair of nodes with the same element name, it gathers
 * the active rule classes, first the generic ones and then those for that element kind. It builds
 * each rule reflectively from the pair and ANDs the booleans that executeRule returns. Only when a
 * pair passes does it descend, matching each profile A child to profile B children of the same
 * element. Segment, SegGroup, Field, Component and SubComponent children are paired by their Name
 * attribute, and a missing one is accepted only when its Optionality is "O". Most failures are
 * rethrown as HL7Exception, and progress is printed to standard output.
 */
package domparser;

import domparser.Rules.ComponentRuleset;
import domparser.Rules.ConformanceRuleset;
import domparser.Rules.DataValueRuleset;
import domparser.Rules.DerivativeRuleset;
import domparser.Rules.DescriptionRuleset;
import domparser.Rules.EncodingRuleset;
import domparser.Rules.EncodingsRuleset;
import domparser.Rules.EventFlowRuleset;
import domparser.Rules.FieldRuleset;
import domparser.Rules.GenericRuleset;
import domparser.Rules.ImpNoteRuleset;
import domparser.Rules.MessageRuleset;
import domparser.Rules.ParagraphRuleset;
import domparser.Rules.PostconditionRuleset;
import domparser.Rules.PreconditionRuleset;
import domparser.Rules.PredicateRuleset;
import domparser.Rules.ReferenceRuleset;
import domparser.Rules.STRuleset;
import domparser.Rules.SegmentGroupRuleset;
import domparser.Rules.SegmentRuleset;
import domparser.Rules.SpecificationRuleset;
import domparser.Rules.SubcomponentRuleset;
import domparser.Rules.UseCaseRuleset;
import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.AttributeValue;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The class checks all the semantic rules for validation between two profiles.
 */


public class ProfileComparison  {

    /**
     * One ruleset object per element kind; the generic one is consulted for every node pair, and
     * each of the others only for pairs of its element. They are built once in the constructor and
     * asked for their active rules again on every compareProfiles call, so nothing here caches the
     * rule lists.
     */
    private GenericRuleset genRules;
    private SpecificationRuleset specRules;
    private ConformanceRuleset conformanceRules;
    private SegmentRuleset segmentRules;
    private SegmentGroupRuleset seggrpRules;
    private FieldRuleset fieldRules;
    private ComponentRuleset compRules;
    private STRuleset STRules;
    private ImpNoteRuleset impnoteRules;
    private PredicateRuleset predRules;
    private ReferenceRuleset refRules;
    private DataValueRuleset datavalueRules;
    private MessageRuleset messageRules;
    private PreconditionRuleset precondRules;
    private PostconditionRuleset postcondRules;
    private UseCaseRuleset usecaseRules;
    private EventFlowRuleset eventflowRules;
    private DerivativeRuleset derivRules;
    private EncodingsRuleset encodingsRules;
    private EncodingRuleset encodingRules;
    private ParagraphRuleset paragraphRules;
    private DescriptionRuleset descRules;
    private SubcomponentRuleset subcompRules;
    /**
     * Roots of the two trees; only traverse() reads them, while the public comparison methods take
     * their node pairs as arguments.
     */
    private DocumentObject profileA;
    private DocumentObject profileB;
    private ArrayList ruleList;

    /** Creates new ProfileComparison */
    public ProfileComparison(DocumentObject profileA, DocumentObject profileB)
        throws HL7Exception {
        // Any failure while building a ruleset is rethrown as HL7Exception with a
        // "ProfileComparison: " prefix, so callers only need to handle one exception type.
        try {
            this.genRules = new GenericRuleset();
            this.specRules = new SpecificationRuleset();
            this.conformanceRules = new ConformanceRuleset();
            this.segmentRules = new SegmentRuleset();
            this.seggrpRules = new SegmentGroupRuleset();
            this.fieldRules = new FieldRuleset();
            this.compRules = new ComponentRuleset();
            this.subcompRules = new SubcomponentRuleset();
            this.STRules = new STRuleset();
            this.impnoteRules = new ImpNoteRuleset();
            this.paragraphRules = new ParagraphRuleset();
            this.descRules = new DescriptionRuleset();
            this.predRules = new PredicateRuleset();
            this.refRules = new ReferenceRuleset();
            this.datavalueRules = new DataValueRuleset();
            this.messageRules = new MessageRuleset();
            this.precondRules = new PreconditionRuleset();
            this.postcondRules = new PostconditionRuleset();
            this.usecaseRules = new UseCaseRuleset();
            this.eventflowRules = new EventFlowRuleset();
            this.derivRules = new DerivativeRuleset();
            this.encodingsRules = new EncodingsRuleset();
            this.encodingRules = new EncodingRuleset();
            // The roots are stored without a null check; a null root only shows up once traverse()
            // runs, as a wrapped NullPointerException.
            this.profileA = profileA;
            this.profileB = profileB;
        } catch (Exception e) {
            throw new HL7Exception("ProfileComparison: " + e.getMessage());
        }
    }


    /**
     * Verify profiles have identical tags
     * @param profileA
     * @param profileB
     * @throws Exception
     * @return true if the element names match and false if they don't
     */

    private boolean equalElementCheck(DocumentObject profileA,
                                      DocumentObject profileB) throws
        Exception {
        try {
            // Compares the element name strings exactly and case-sensitively; a null element on
            // profileA throws NullPointerException, which the catch below rethrows as a plain
            // Exception.
            if (profileA.getElement().equals(profileB.getElement())) {
                return true;
            }
            else {
                return false;
            }
        }
        catch (Exception e) {
            throw new Exception("equalElementCheck error:" + e);
        }
    }


    /**
     * Add a set of new rules to the rulelist
     * @param rulelist
     * @param rules
     */

    private ArrayList addToRuleList(ArrayList rulelist, Class[] rules) {
        // Appends in array order to the same list it was given and returns that list, so rule
        // order is the order in which executeRule later runs.
        for (int i = 0; i < rules.length; i++)
            rulelist.add(rules[i]);
        return rulelist;
    }

    /**
     * A null list gives null; otherwise each entry is cast to Class, which throws
     * ClassCastException if anything else was added.
     */
    private Class[] convertArrayListToClassArray(ArrayList arraylist) {
        Class[] classlist;
        if (arraylist != null) {
            arraylist.trimToSize();
            classlist = new Class[arraylist.size()];
            for (int i = 0; i < arraylist.size(); i++)
                classlist[i] = (Class) arraylist.get(i);
            return classlist;
        }
        else
            return null;
    }

    /**
     * Collects the generic rules plus the rules for the element type of both profiles
     * @param profileA
     * @param profileB
     * @return the active rules, or null if the elements differ
     */

    private Class[] acquireRules(DocumentObject profileA,
                                 DocumentObject profileB) throws HL7Exception {

        try {
            // For mismatched element names the method returns null with no rules, and
            // compareProfiles then treats that pair as passing.
            if (equalElementCheck(profileA, profileB)) {
                ArrayList rules = new ArrayList();
                try {
                    //generic
                    Class[] acquiredrules = getGenericRules();
                    if (acquiredrules != null)
                        rules = addToRuleList(rules, acquiredrules);

                    //element
                    if (profileA.getElement().equals("Specification")) { //branching
                        acquiredrules = getSpecificationRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("Conformance")) {
                        acquiredrules = getConformanceRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("Segment")) {
                        acquiredrules = getSegmentRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("SegGroup")) {
                        acquiredrules = getSegmentGroupRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("Field")) {
                        acquiredrules = getFieldRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("Component")) {
                        acquiredrules = getComponentRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("SubComponent")) {
                        acquiredrules = getSubcomponentRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("ST")) {
                        acquiredrules = getSTRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("ImpNote")) {
                        acquiredrules = getImpNoteRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("Paragraph")) {
                        acquiredrules = getParagraphRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("Predicate")) {
                        acquiredrules = getPredicateRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("Reference")) {
                        acquiredrules = getReferenceRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("DataValues")) {
                        acquiredrules = getDataValuesRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("Message")) {
                        acquiredrules = getMessageRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("PostCondition")) {
                        acquiredrules = getPostConditionRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("PreCondition")) {
                        acquiredrules = getPreConditionRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("UseCase")) {
                        acquiredrules = getUseCaseRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("Description")) {
                        acquiredrules = getDescriptionRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("EventFlow")) {
                        acquiredrules = getEventFlowRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("DerivativeEvent")) {
                        acquiredrules = getDerivativeRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("Encodings")) {
                        acquiredrules = getEncodingsRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }
                    else if (profileA.getElement().equals("Encoding")) {
                        acquiredrules = getEncodingRules();
                        if (acquiredrules != null)
                            rules = addToRuleList(rules, acquiredrules);
                    }

                    // The list is never null here, so the result is an array, which may be empty
                    // when no ruleset returned any rules.
                    return convertArrayListToClassArray(rules);
                }
                catch (HL7Exception e) {
                    // An HL7Exception from a getter is prefixed here and then rewrapped by the
                    // outer catch, which keeps only the message.
                    throw new HL7Exception("Rule acquistion error: " +
                                           e.getMessage());
                }
            }
            else return null;
        }
        catch (Exception e) {
            // Also catches the plain Exception from equalElementCheck and the HL7Exception built
            // just above, keeping only their message text.
            throw new HL7Exception(e.getMessage());
        }
    }


    /**
     * Returns all the active description rules
     * @return an array of all the active description rules
     * @throws HL7Exception
     */

    public Class[] getDescriptionRules() throws HL7Exception {
        // Like each getter below, this returns exactly what the ruleset's getAllActiveRules
        // returns, which may be null, and rewraps any failure as HL7Exception with the original
        // message.
        try {
            Class ruleArray[] = this.descRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }


    /**
     * Returns all the active generic rules
     * @return an array of all the active generic rules
     * @throws HL7Exception
     */

    public Class[] getGenericRules() throws HL7Exception {
        // The generic rules are added for every pair with matching element names, whatever the
        // element kind.
        try {
            Class ruleArray[] = this.genRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }


    /**
     * Returns all active specification rules
     * @return an array of all active specification rules
     * @throws HL7Exception
     */

    public Class[] getSpecificationRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.specRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    /**
     * Used for pairs whose element is "Conformance".
     */
    public Class[] getConformanceRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.conformanceRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    public Class[] getSegmentRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.segmentRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    public Class[] getSegmentGroupRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.seggrpRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    public Class[] getFieldRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.fieldRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    public Class[] getComponentRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.compRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    public Class[] getSubcomponentRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.subcompRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    /**
     * Used for pairs whose element is exactly "ST".
     */
    public Class[] getSTRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.STRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    public Class[] getImpNoteRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.impnoteRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    public Class[] getParagraphRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.paragraphRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    public Class[] getPredicateRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.predRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    public Class[] getReferenceRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.refRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    public Class[] getDataValuesRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.datavalueRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    public Class[] getMessageRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.messageRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    public Class[] getPreConditionRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.precondRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    public Class[] getPostConditionRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.postcondRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    public Class[] getUseCaseRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.usecaseRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    public Class[] getEventFlowRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.eventflowRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    public Class[] getDerivativeRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.derivRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    public Class[] getEncodingsRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.encodingsRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    /**
     * Used for "Encoding" pairs; "Encodings" pairs use getEncodingsRules instead, and acquireRules
     * tells the two apart by exact string match.
     */
    public Class[] getEncodingRules() throws HL7Exception {
        try {
            Class ruleArray[] = this.encodingRules.getAllActiveRules();
            return ruleArray;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    /**
     * Returns true if DocumentObject can have an Optionality field.
     * @throws HL7Exception
     */


    public boolean canBeOptional(DocumentObject profile) throws
        HL7Exception {
        try {
            // A null element on the profile throws NullPointerException, which the catch rethrows
            // as HL7Exception.
            String proElement = profile.getElement();
            // These five kinds are the ones traverseTrees pairs by the Name attribute and checks
            // for Optionality when no partner exists in profile B.
            boolean result = (proElement.equals("Segment") ||
                              proElement.equals("SegGroup") ||
                              proElement.equals("Field") ||
                              proElement.equals("Component") ||
                              proElement.equals("SubComponent"));
            return result;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    /**
     * Returns true if DocumentObject can be check by compareProfile
     * @throws HL7Exception
     */


    public boolean canCheckElement(DocumentObject profile) throws
        HL7Exception {
        try {
            String proElement = profile.getElement();
            // This list of ten element kinds is narrower than the branches in acquireRules: kinds
            // such as ST, ImpNote or Predicate still get rules there but give false here.
            boolean result = (proElement.equals("Specification") ||
                              proElement.equals("Conformance") ||
                              proElement.equals("Encodings") ||
                              proElement.equals("Encoding") ||
                              proElement.equals("Message") ||
                              proElement.equals("Segment") ||
                              proElement.equals("SegGroup") ||
                              proElement.equals("Field") ||
                              proElement.equals("Component") ||
                              proElement.equals("SubComponent")
                );
            return result;
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }

    /**
     * This is where the call to each rule is made.
     * @param profileA - the first profile element compared.
     * @param profileB - the second profile element compared.
     * @throws HL7Exception if an error occurs during rule access.
     */

    public boolean compareProfiles(DocumentObject profileA,
                                   DocumentObject profileB) throws HL7Exception {
        // The result starts true, so a null rule array (mismatched elements) or an empty one
        // leaves the pair passing.
        boolean result = true;
        try {
            Class[] ruleArray = acquireRules(profileA, profileB);
            if (ruleArray != null) {
                if (ruleArray.length > 0) {
                    // The rule count and, for each rule, its class name and the running result are
                    // printed to standard output as the comparison runs.
                    System.out.println("Rule Array Size is: "+
                                       (ruleArray.length));
                    for (int i = 0; i < ruleArray.length; i++) {
                        String name = ruleArray[i].getName();
                        Object rule = null;
                        try {
                            Method execMethod = null;
                            try {
                                System.out.println("RULE: " + name);
                                // The public no-argument executeRule is looked up before the
                                // constructor; a NoSuchMethodException from either lookup sends
                                // control to the fallback below.
                                execMethod = ruleArray[i].getMethod(
                                        "executeRule");
                                Class[] argClasses = {DocumentObject.class,
                                                      DocumentObject.class};
                                Object[] argObjects = {profileA, profileB};
                                // The rule constructor must be public and take (DocumentObject,
                                // DocumentObject); it receives the A node first and the B node
                                // second.
                                Constructor con = ruleArray[i].getConstructor(
                                        argClasses);
                                rule = con.newInstance(argObjects);
                                // Once result is false, later rules are still instantiated,
                                // but && skips their executeRule call, so they cannot turn it
                                // back to true.
                                result = (result && ((Boolean) execMethod.invoke(rule, null)).
                                    booleanValue());
                                // Prints the running AND, for example true, false, false for rules
                                // returning true, false, true.
                                System.out.println(result);
                            }
                            catch (NoSuchMethodException nme) {
                                // Fallback for classes without executeRule or without the
                                // two-argument constructor: the class is built with its
                                // no-argument constructor, nothing is executed and the result is
                                // unchanged. If that constructor is missing or not accessible, the
                                // exceptions caught below are rethrown.
                                rule = ruleArray[i].newInstance();
                            }
                        }
                        catch (IllegalAccessException iae) {

                                // Reached when a rule class, its constructor or executeRule is not
                                // accessible, including during the no-argument fallback.
                                throw new HL7Exception(
                                    ("Can't access class " + name + "(" +
                                     iae.getClass().getName() + "): " + iae.getMessage()));
                        }
                        catch (InstantiationException ie) {
                            // Reached when the fallback cannot build an instance, for example for
                            // an abstract rule class.
                            throw new HL7Exception(
                                    ("Can't instantiate class " + name + "(" +
                                     ie.getClass().getName() + "): " + ie.getMessage()));
                        }
                        catch (InvocationTargetException ite) {
                            // Raised when either the rule's constructor or its executeRule throws;
                            // the message says "instantiate" in both cases.
                            throw new HL7Exception("Can't instantiate class " +
                                                    name +
                                                    "(" + ite.getClass().getName() + "): " +
                                                    ite.getMessage());
                        }

                    }
                }
                else System.out.println("No active rules to process:" +
                                        profileA.getElement());
            }
            else System.out.println("No active rules to process:" +
                                    profileA.getElement());

        }
        catch (Exception e) {
            // Also catches a ClassCastException when executeRule returns something other than
            // Boolean, and a NullPointerException when it returns null. The HL7Exceptions thrown
            // above are wrapped again, and their text is prefixed with "compareProfiles: " and the
            // exception's toString.
            throw new HL7Exception("compareProfiles: " + e);
        }
        return result;
    }

    /**
     * Starts from the roots stored by the constructor and prints "OK" or "NOT OK"; a failure in a
     * required match throws instead of printing "NOT OK".
     */
    public void traverse() throws HL7Exception {
        try {
            if (traverseTrees(this.profileA, this.profileB))
                System.out.println("OK");
            else {
                    System.out.println("NOT OK");
            }
        }
        catch (Exception e) {
            throw new HL7Exception(e.getMessage());
        }
    }


    // Compares both trees node by node, recursing into matching children

    public boolean traverseTrees(DocumentObject profileA,
                          DocumentObject profileB) throws HL7Exception {
        // Since result starts false, the OR reduces to the compareProfiles result for this pair.
        boolean result = false;
        try {
            result = (result || compareProfiles(profileA, profileB));
            // Children are visited only when this pair passed its rules; a failing pair returns
            // false without descending.
            if (result) {
                DocumentObject[] proAChildren = profileA.getKids();
                // start cycling through each child
                for (int i = 0; i < proAChildren.length; i++) {
                    // Children are fetched by index up to the length of getKids(), so both calls
                    // must report the same children in the same order.
                    DocumentObject proAChild = profileA.getChild(i);
                    // obtain profile B's children with the same element as the profile A child
                    DocumentObject[] proBChildren = profileB.getChildren(proAChild.getElement());
                    // first, if there are no children... then we need to check for optionality
                    if (proBChildren == null) {
                        // When profile B has no child of this element, only the five
                        // optional-capable kinds are checked; an absent child of any other kind
                        // passes without a check.
                        if (canBeOptional(proAChild)) {
                            if (proAChild.attributes.attributeExists("Optionality")) {
                                AttributeValue optionality = proAChild.attributes.
                                    getAttribute("Optionality");
                                // Example: Optionality "R" throws, while "O" is accepted and
                                // leaves the result unchanged; a missing Optionality attribute
                                // also throws.
                                if (!optionality.getValue().equals("O")) {
                                    throw new
                                        HL7Exception(
                                            "Non-optional Profile A object doesn't exist in Profile B.");
                                }
                            }
                            else {
                                throw new HL7Exception(
                                        "Non-optional Profile A object doesn't exist in Profile B.");
                            }
                        //Otherwise... its optional and we still passsed the test
                        }
                    }
                    else {
                        // now, go through each object found... at least one must pass the comparison
                        boolean ret = false;
                        // Records whether any B child had the same Name, which decides below
                        // whether the Optionality fallback may apply.
                        boolean found = false;
                        for (int j = 0; j < proBChildren.length; j++) {
                            // Optional-capable children are paired by their Name attribute, so a B
                            // child of the same element but a different name is never compared;
                            // other children are compared against the B children of the same
                            // element, in turn until one passes.
                            if (canBeOptional(proAChild)) {
                                if (canBeOptional(proBChildren[j])) {
                                    AttributeValue nameB = proBChildren[j].attributes.
                                        getAttribute("Name");
                                    AttributeValue nameA = proAChild.attributes.
                                        getAttribute("Name");
                                    // Names are compared exactly and case-sensitively, so "PID"
                                    // and "pid" count as different children.
                                    if (nameB.getValue().equals(nameA.getValue())) {
                                        // At least one matching B child must pass; results are
                                        // ORed, so once one passes || skips the later candidates,
                                        // and a throw from any traversed one aborts the whole
                                        // comparison.
                                        ret = ret ||
                                            traverseTrees(proAChild, proBChildren[j]);
                                        found = true;
                                    }
                                }
                            }
                            else
                                ret = ret ||
                                    traverseTrees(proAChild, proBChildren[j]);
                        }
                        // matching failed!! now we need to check for optionality
                        if (!ret && !found && canBeOptional(proAChild)) {
                            // Reached only for an optional-capable child when no B child had the
                            // same Name. If a same-named child existed but failed, this check is
                            // skipped and the child counts as failed.
                            if (proAChild.attributes.attributeExists("Optionality")) {
                                AttributeValue optionality = proAChild.attributes.
                                    getAttribute("Optionality");
                                if (!optionality.getValue().equals("O")) {
                                    throw new
                                        HL7Exception(
                                            "Non-optional Profile A object doesn't exist in Profile B.");
                                }
                                // A child with Optionality "O" counts as passing even though
                                // profile B has no same-named partner.
                                ret = true;
                            }
                            else {
                                // Unlike the no-children case above, a missing Optionality
                                // attribute here produces a different error message.
                                throw new HL7Exception("Error during Optionality Check.");
                            }
                        }
                        // Once result drops to false it stays false, but later children are still
                        // traversed and can still throw.
                        result = result && ret;
                    }
                }
            }
            return result;
        }
        catch (Exception e) {
            // Rewraps with the message only, so an exception thrown deep in the recursion reaches
            // the caller with its original text.
            throw new HL7Exception(e.getMessage());
        }
    }

}
