/*
 * Loads the shipped rules.xml and small temporary rule files into CPKRuleApplier, then checks what
 * it prints, which categories it gives word-count vectors and how it rejects a malformed rule.
 * Counts are arrays indexed by the ids that the applier's symbol table gives each feature word.
 */
package com.ibm.corepoint.cma.rule_applier;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CPKRuleApplierTest {

	/**
	 * Resolved against the working directory, so the tests must start from the folder that holds
	 * 037_ibm.
	 */
	private static final String RULES = "037_ibm/src/main/resources/com/ibm/corepoint/cma/rule_applier/rules.xml";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainLoadsAndPrintsRuleFile() {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			CPKRuleApplier.main(new String[] { RULES });
		} finally {
			System.setOut(old);
		}
		String out = buf.toString();
		assertTrue(out, out.contains("invoice >= 2 & payment > 0 --> Billing @ 0.8"));
		assertTrue(out, out.contains("crash > 0 --> Support"));
	}

	@Test
	public void appliesRulesToWordCounts() throws Exception {
		CPKRuleApplier applier = new CPKRuleApplier();
		assertEquals(0, applier.addRuleFile(RULES));
		// Sized after loading so every feature in the rules has a slot; words not set count zero.
		int[] counts = new int[applier.getSymbolTable().size()];
		counts[applier.getSymbolTable().get("invoice")] = 3;
		counts[applier.getSymbolTable().get("payment")] = 1;
		// With one rule set loaded, its matches are expected in res[0].
		CPKApplicationResult[][] res = applier.applies(counts);
		assertEquals(1, res[0].length);
		assertEquals("Billing", res[0][0].getCategory());
		counts[applier.getSymbolTable().get("invoice")] = 1;
		// One invoice no longer meets invoice >= 2, so nothing matches.
		assertEquals(0, applier.applies(counts)[0].length);
	}

	@Test
	public void appliesRulesFromTextFile() throws Exception {
		File text = tmp.newFile("rules.txt");
		Files.write(text.toPath(), "crash > 0 --> Support\n".getBytes("UTF-8"));
		CPKRuleApplier applier = new CPKRuleApplier();
		// The text rules take their ids from the applier's own table, so crash can be looked up
		// below.
		applier.addRuleSet(new CPKRuleFile().createRuleSetFromTextFile(text.getPath(), applier.getSymbolTable()));
		int[] counts = new int[applier.getSymbolTable().size()];
		counts[applier.getSymbolTable().get("crash")] = 1;
		assertEquals("Support", applier.applies(counts)[0][0].getCategory());
	}

	@Test
	public void conditionWithoutFeatureIsRejected() throws Exception {
		File bad = tmp.newFile("bad.xml");
		Files.write(bad.toPath(), ("<rules><rule><antecedent><condition><operator>=</operator>"
				+ "<count>1</count></condition></antecedent><consequent><category>X</category>"
				+ "</consequent></rule></rules>").getBytes("UTF-8"));
		try {
			new CPKRuleApplier().addRuleFile(bad.getPath());
			fail();
		} catch (CPKRuleApplicationException e) {
			// A condition with an operator and a count but no feature is refused with this error
			// code.
			assertEquals("NO_FEATURE_ERROR_0607", e.getError());
		}
	}
}
