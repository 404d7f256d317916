/*
 * Builds panels through MainCtrl.creaEsito on the example input with some keys changed, removed or
 * added, and checks the texts, visibility and tabs that FiltroEsitoCtrlAggiungiCrisi leaves in the
 * panel. Every test starts from a freshly read file, so changes never carry between tests, and the
 * expected amounts rely on the US locale set once before them.
 */
package zallavo.IDPC.studi2018.crisi.filtri.esitovisuale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JTabbedPane;

import org.junit.BeforeClass;
import org.junit.Test;

import zallavo.IDPC.studi2018.MainCtrl;
import zallavo.IDPC.studi2018.viewWin.FrmEsito;

/**
 * Il filtro sul pannello creato dall'avvio, partendo dall'input di esempio con alcuni valori cambiati.
 */
public class FiltroEsitoCtrlAggiungiCrisiTest {

	@BeforeClass
	public static void locale() {
		// Set before any panel is built, since FrmEsito takes its NumberFormat from the default
		// locale in its constructor; amounts then read like "3,200.00". It is never restored.
		Locale.setDefault(Locale.US);
	}

	/**
	 * Esegue l'avvio sull'esempio: coppie chiave, valore cambiano l'input (valore null toglie la chiave)
	 */
	static FrmEsito esito(String... chiaviValori) throws Exception {
		Properties input = MainCtrl.leggiInput("esempio/esito.properties");
		// Arguments are read in pairs; an odd count throws ArrayIndexOutOfBoundsException on the
		// missing value.
		for (int i = 0; i < chiaviValori.length; i += 2) {
			if (chiaviValori[i + 1] == null)
				input.remove(chiaviValori[i]);
			else
				input.setProperty(chiaviValori[i], chiaviValori[i + 1]);
		}
		return MainCtrl.creaEsito(input);
	}

	/**
	 * Each title is followed by '|', the last one too: tabs A and B give "A|B|".
	 */
	static String titoli(JTabbedPane tabbedPane) {
		StringBuilder titoli = new StringBuilder();
		for (int i = 0; i < tabbedPane.getTabCount(); i++)
			titoli.append(tabbedPane.getTitleAt(i)).append('|');
		return titoli.toString();
	}

	@Test
	public void areaCorrettiviCrisi() throws Exception {
		FrmEsito frm = esito();
		// With the unchanged example the first four correttivi show and the fifth stays hidden.
		assertTrue(frm.getJLabelCorr1().isVisible() && frm.getJLabelCorr4Val().isVisible());
		assertFalse(frm.getJLabelCorr5().isVisible() || frm.getJLabelCorr5Val().isVisible());
		assertEquals("\u20AC 2,500.50", frm.getJLabelCorr2Val().getText());
		assertEquals("Correttivo per la crisi della territorialita'", frm.getJLabelCorr3().getText());
		assertEquals("\u20AC 118,000.00", frm.getJLabelRicPuntCorrVal().getText());
		assertEquals("\u20AC 104,000.00", frm.getJLabelRicMinCorrVal().getText());
		assertEquals("\u20AC 8,000.00", frm.getJLabelMAggRicPuntIVAVal().getText());
		assertEquals("\u20AC 7,300.00", frm.getJLabelMAggRicPuntIRAPVal().getText());
	}

	@Test
	public void maggiorRicavoIvaMaiNegativoERigaIrapSenzaAbbattimento() throws Exception {
		// RicavoDichiarato is raised to 130000, yet the IVA amount is expected as 0.00 rather than
		// negative, and the IRAP caption, value and reload cells are all expected hidden.
		FrmEsito frm = esito("RicavoDichiarato", "130000", "KNMACV", null, "KA002M", "0");
		assertEquals("\u20AC 0.00", frm.getJLabelMAggRicPuntIVAVal().getText());
		assertFalse(frm.getJLabelMAggRicPuntIRAP().isVisible());
		assertFalse(frm.getJLabelMAggRicPuntIRAPVal().isVisible() || frm.getJLabelMAggRicPuntIRAPReload().isVisible());
	}

	@Test
	public void abbattimentoIrapWG72AConCarburante() throws Exception {
		// IndiciNormalita is replaced by ConsumiGiorNE alone, so Calcolo builds a single
		// ConsumiGiorNE at index 0 with costoCarb 5000.
		FrmEsito frm = esito("CodiceStudio", "WG72A", "Correttivo3Applicabile", "0", "KNCARB", "1000", "F01401_NEW", "4000",
				"IndiciNormalita", "ConsumiGiorNE", "ConsumiGiorNE.calcolabile", "1", "ConsumiGiorNE.valoreCalcolato", "3",
				"ConsumiGiorNE.sogliaRiferimento", "2", "ConsumiGiorNE.maggiorRicavo", "0", "ConsumiGiorNE.costoCarb", "5000");
		// abbattimento 700 + (5000 + 1000 - 4000)
		assertEquals("\u20AC 5,300.00", frm.getJLabelMAggRicPuntIRAPVal().getText());
	}

	@Test
	public void studiCheNascondonoCorrettivi() throws Exception {
		// WK23U hides correttivo 4 but keeps 3 and 5; WK02U does the opposite.
		FrmEsito wk23u = esito("CodiceStudio", "WK23U", "Correttivo3Applicabile", "0", "KACOR5", "300");
		assertFalse(wk23u.getJLabelCorr4().isVisible());
		assertTrue(wk23u.getJLabelCorr3().isVisible() && wk23u.getJLabelCorr5().isVisible());
		FrmEsito escluso = esito("CodiceStudio", "WK02U", "Correttivo3Applicabile", "0", "KACOR5", "300");
		assertFalse(escluso.getJLabelCorr3().isVisible() || escluso.getJLabelCorr5Val().isVisible());
		assertTrue(escluso.getJLabelCorr4().isVisible());
	}

	@Test
	public void ricaviRicaricati() throws Exception {
		// Reload column with the unchanged example; then WK23U with KA005M 0 keeps the corrected
		// 118,000.00 while KA005M 1 gives the lowered 117,500.00.
		FrmEsito normalita = esito();
		assertEquals("\u20AC 117,500.00", normalita.getJLabelRicPuntCorrReload().getText());
		assertEquals("\u20AC 103,500.00", normalita.getJLabelRicMinCorrReload().getText());
		assertEquals("\u20AC 7,500.00", normalita.getJLabelMAggRicPuntIVAReload().getText());
		FrmEsito nonApplicabile = esito("CodiceStudio", "WK23U", "Correttivo3Applicabile", "0", "KA005M", "0");
		assertEquals("\u20AC 118,000.00", nonApplicabile.getJLabelRicPuntCorrReload().getText());
		assertEquals("\u20AC 104,000.00", nonApplicabile.getJLabelRicMinCorrReload().getText());
		FrmEsito applicabile = esito("CodiceStudio", "WK23U", "Correttivo3Applicabile", "0", "KA005M", "1");
		assertEquals("\u20AC 117,500.00", applicabile.getJLabelRicPuntCorrReload().getText());
	}

	@Test
	public void rigaDuScorteCorrettaPerCrisi() throws Exception {
		// Index 1 is the Durata delle scorte row of the example. Its main row keeps the soglia and
		// maggior ricavo from Calcolo while the crisis detail row shows other values, and index
		// 0's crisis heading stays hidden as the constructor left it.
		FrmEsito frm = esito();
		assertEquals("Durata delle scorte (indicatore corretto per effetto crisi 2017)", frm.getRisCongrNormIndVet().get(1).getText());
		assertEquals("12.50", frm.getLabelValoreMinimoNormVect().get(1).getText());
		assertEquals("3,200.00", frm.getLabelValoreMassimoNormVect().get(1).getText());
		assertEquals("15.75", frm.getLabelSogliaRiferimentoValoreDSNECrisiVect().get(1).getText());
		assertEquals("2,100.00", frm.getLabelMaggiorRicavoValoreDSNECrisiVect().get(1).getText());
		assertEquals(FiltroEsitoCtrlAggiungiCrisi.INDICATORE_CORRETTO_CRISI_ANNO_IMPOSTA_TAB_NORMALITA,
				frm.getLabelRigaIntestazioneDSNECrisiVect().get(1).getText());
		assertTrue(frm.getLabelMaggiorRicavoDicituraDSNECrisiVect().get(1).isVisible());
		assertFalse(frm.getLabelRigaIntestazioneDSNECrisiVect().get(0).isVisible());

		// KFCOCA 1 switches the wording to "anche" and the heading to the CASSA constant.
		FrmEsito cassa = esito("KFCOCA", "1");
		assertEquals("Durata delle scorte (indicatore corretto anche per effetto crisi 2017)", cassa.getRisCongrNormIndVet().get(1).getText());
		assertEquals(FiltroEsitoCtrlAggiungiCrisi.INDICATORE_CORRETTO_CRISI_ANNO_IMPOSTA_TAB_NORMALITA_CASSA,
				cassa.getLabelRigaIntestazioneDSNECrisiVect().get(1).getText());

		// KACODS 0 leaves the plain description and the crisis cells hidden.
		FrmEsito nonCorretto = esito("KACODS", "0");
		assertEquals("Durata delle scorte", nonCorretto.getRisCongrNormIndVet().get(1).getText());
		assertFalse(nonCorretto.getLabelMaggiorRicavoValoreDSNECrisiVect().get(1).isVisible());
	}

	@Test
	public void messaggioCongruitaETitoli() throws Exception {
		// KFCONG 1 makes creaEsito leave out the Riduzioni tab, so its title label keeps the plain
		// RIDUZIONI text.
		FrmEsito congruoCrisi = esito("KFCONG", "1", "KFCOCR", "1");
		assertEquals("CONGRUO PER EFFETTO DEI CORRETTIVI CRISI", congruoCrisi.getJLabelMessaggioCongruita().getText());
		assertFalse(titoli(congruoCrisi.giveJTabbedPane()).contains("Riduzioni"));
		assertEquals("RIDUZIONI", congruoCrisi.getJLabelRiduzioniTitle().getText());
		assertTrue(congruoCrisi.getJLabelCorrCrisi2().getText().endsWith(" E DEI CORRETTIVI PER LA CRISI"));
		assertTrue(congruoCrisi.getJLabelAnalisiCongruitaTitle().getText().endsWith(" (SENZA APPLICAZIONE DEI CORRETTIVI RIFERITI ALLA CRISI)"));
		assertTrue(congruoCrisi.getJLabelAnalisiNormalitaTitle().getText().endsWith(" (INTEGRATA CON LE MODIFICHE RIFERITE ALLA CRISI)"));

		// The crisis wording needs both flags: KFCOCR 0 keeps CONGRUO, and KFCOCR 1 without KFCONG
		// keeps NON CONGRUO.
		assertEquals("CONGRUO", esito("KFCONG", "1", "KFCOCR", "0").getJLabelMessaggioCongruita().getText());
		assertEquals("NON CONGRUO", esito("KFCOCR", "1").getJLabelMessaggioCongruita().getText());

		FrmEsito cassa = esito("KFCOCA", "1");
		assertTrue(cassa.getJLabelCorrCrisi2().getText().endsWith(" E DEI CORRETTIVI PER LA CRISI E PER LA CASSA"));
		assertTrue(cassa.getJLabelAnalisiNormalitaTitle().getText().endsWith(" (INTEGRATA CON LE MODIFICHE RIFERITE ALLA CRISI E ALLA CASSA)"));
	}

	@Test
	public void riduzioniDopoCorrettivi() throws Exception {
		FrmEsito frm = esito();
		assertEquals("RIDUZIONI (ANTE CORRETTIVI CRISI)", frm.getJLabelRiduzioniTitle().getText());
		assertEquals("\u20AC -13,000.00", frm.getJLabelRiduzione1Val().getText());
		assertEquals("\u20AC -10,000.00", frm.getJLabelRiduzione2Val().getText());
		// mai sotto l'importo corretto cambiato di segno
		assertEquals("\u20AC -5,000.00", esito("KARIST", "5000").getJLabelRiduzione1Val().getText());

		// CalcoloConRiduzione 0 makes isApplicabile false, so the tab is left out and the title
		// unchanged.
		FrmEsito nonApplicabile = esito("CalcoloConRiduzione", "0");
		assertEquals("RIDUZIONI", nonApplicabile.getJLabelRiduzioniTitle().getText());
		assertFalse(titoli(nonApplicabile.giveJTabbedPane()).contains("Riduzioni"));
	}

	@Test
	public void territorialitaCorrettivo3() throws Exception {
		FrmEsito frm = esito();
		// Territorialita' comes last, after the six tabs the constructor added.
		assertEquals("Risultati|Analisi congruita'|Analisi normalita'|Normalita' economica|Coerenza|Riduzioni|Territorialita'|",
				titoli(frm.giveJTabbedPane()));
		assertEquals("Collocazione cluster territoriale - Comunale", frm.getTerritorialitaCorr3().getText());
		assertTrue(frm.getTerritorialitaCorr3().isVisible());

		// WK23U has K in second place, so isNoNormalita drops Normalita' economica and Coerenza,
		// and KFCONG 1 drops Riduzioni.
		FrmEsito senzaNormalita = esito("CodiceStudio", "WK23U", "KFCONG", "1");
		assertEquals("Risultati|Analisi congruita'|Analisi normalita'|Territorialita'|", titoli(senzaNormalita.giveJTabbedPane()));
		assertEquals("Collocazione cluster territoriale - Regionale", senzaNormalita.getTerritorialitaCorr3().getText());

		// Correttivo3Applicabile 0 adds no Territorialita' tab.
		FrmEsito nonApplicabile = esito("Correttivo3Applicabile", "0");
		assertFalse(titoli(nonApplicabile.giveJTabbedPane()).contains("Territorialita'"));
	}

	@Test
	public void descrizionePerStampa() {
		Hashtable<String, String> campi = new Hashtable<String, String>();
		// An empty map gives the plain suffix; KFCOCA "1" gives the "anche" suffix.
		assertEquals(" (indicatore corretto per effetto crisi 2017)", FiltroEsitoCtrlAggiungiCrisi.getDescrizioneConIndicazioneCassaPerStampa(campi));
		campi.put("KFCOCA", "1");
		assertEquals(" (indicatore corretto anche per effetto crisi 2017)", FiltroEsitoCtrlAggiungiCrisi.getDescrizioneConIndicazioneCassaPerStampa(campi));
	}
}
