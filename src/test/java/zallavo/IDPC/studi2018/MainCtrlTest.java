/*
 * Runs leggiInput and creaEsito on esempio/esito.properties, resolved against the working
 * directory, and checks the panel and the exception class thrown for three altered inputs.
 */
package zallavo.IDPC.studi2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.FileNotFoundException;
import java.util.Properties;

import org.junit.Test;

import zallavo.IDPC.studi2018.viewWin.FrmEsito;

public class MainCtrlTest {

	@Test
	public void esempioDelReadme() throws Exception {
		FrmEsito frm = MainCtrl.creaEsito(MainCtrl.leggiInput("esempio/esito.properties"));
		assertEquals("NON CONGRUO", frm.getJLabelMessaggioCongruita().getText());
		// The label's parent is jPanelAreaCorrettiviCrisi, so this checks that the hidden area was
		// made visible.
		assertTrue(frm.getJLabelCorr1Val().getParent().isVisible());
		assertTrue(frm.getJLabelRicPuntCorrVal().getText().startsWith("\u20AC 118"));
		assertEquals(7, frm.giveJTabbedPane().getTabCount());
	}

	@Test
	public void erroriDellInput() throws Exception {
		assertErrore(NullPointerException.class, "KARIST", null);
		assertErrore(NumberFormatException.class, "KACOR1", "mille");
		assertErrore(FileNotFoundException.class, "CodiceStudio", "WM03U");
	}

	private static void assertErrore(Class<? extends Exception> atteso, String chiave, String valore) throws Exception {
		// Each case rereads the file, so one change never carries into the next.
		Properties input = MainCtrl.leggiInput("esempio/esito.properties");
		if (valore == null)
			input.remove(chiave);
		else
			input.setProperty(chiave, valore);
		try {
			MainCtrl.creaEsito(input);
			// fail throws AssertionError, an Error, so the catch below does not swallow it;
			// comparing getClass requires the exact class, not a subclass.
			fail("nessun errore per " + chiave);
		} catch (Exception e) {
			assertEquals(atteso, e.getClass());
		}
	}
}
