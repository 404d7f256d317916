/*
 * Adds the crisis correctives to an already built outcome window. filtra unpacks its arguments and
 * reads field beans from the shared map of field codes to GericoModel beans. It then fills the
 * corrective rows and the corrected amounts, writes the reload values, updates each normality row
 * for DuScorteNE, and appends crisis and cassa wording to several titles. It recomputes the two
 * reduction values and, when corrective 3 applies, adds a territoriality tab. Every step writes
 * into labels that the FrmEsito window exposes. The title steps append to the labels' current
 * text, so they expect the window's base titles to be in place already.
 */
package zallavo.IDPC.studi2018.crisi.filtri.esitovisuale;

import zallavo.IDPC.studi2018.modelSession.Esito;
import zallavo.IDPC.studi2018.viewWin.FrmEsito;
import zallavo.IDTE.studi2018.beansModel.CodStudioModel;
import zallavo.IDTE.studi2018.beansModel.DefaultNumericModel;
import zallavo.IDTE.studi2018.beansModel.GericoModel;
import zallavo.IDTE.studi2018.beansModel.RangeNumericModel;
import zallavo.IDTE.studi2018.beansModel.ToggleButtonModelGerico;
import zallavo.IDTE.studi2018.beansModel.ValutaNumericModel;
import zallavo.IDTE.studi2018.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2018.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2018.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2018.libreria.gerico.filtri.Filtro;
import zallavo.IDTE.studi2018.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2018.motore.calcolo.normalita.ConsumiGiorNE;
import zallavo.IDTE.studi2018.motore.calcolo.normalita.IndiceNE;
import zallavo.IDTE.studi2018.motore.common.calcolo.elementicontabili.CalcoliQuadroF;
import zallavo.IDTE.studi2018.motore.crisi.CorrettivoCrisi2;
import zallavo.IDTE.studi2018.motore.crisi.CorrettivoCrisi3;
import zallavo.IDTE.studi2018.motore.crisi.CorrettivoCrisi4;
import zallavo.IDTE.studi2018.motore.crisi.CorrettivoCrisi5;
import zallavo.IDTE.studi2018.motore.crisi.common.EsclusioneStudiModelloPrestazioni;
import zallavo.IDTE.studi2018.motore.crisi.io.LettoreCorrettivi;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Its only fields are constant strings, so each call to filtra builds its own formatters and
 * panels and one instance can serve many outcomes.
 */
public class FiltroEsitoCtrlAggiungiCrisi implements Filtro, GericoConstants {
	
	//dicitura usata se è applicato il correttivo duscorte, che sia congruo o no
	public static final String INDICATORE_CORRETTO_CRISI_ANNO_IMPOSTA = " (indicatore corretto per effetto crisi 2017)";
	//dicitura usata nella tabella di normalita' del correttivo duscorte
	public static final String INDICATORE_CORRETTO_CRISI_ANNO_IMPOSTA_TAB_NORMALITA = " Indicatore corretto per effetto crisi 2017";
	/**
	 * This is the cassa variant of the normality table header text.
	 * visualizzaValoriINECorrettoPerCrisi picks it when KFCOCA holds "1" and uses the plain
	 * constant above otherwise.
	 */
	public static final String INDICATORE_CORRETTO_CRISI_ANNO_IMPOSTA_TAB_NORMALITA_CASSA = " Indicatore corretto anche per effetto crisi 2017";

	/**
	 * This suffix is appended to the DuScorteNE description when KFCOCA is "1", both on screen by
	 * getDescrizioneConIndicazioneCassa and at print time by the static variant. Otherwise
	 * INDICATORE_CORRETTO_CRISI_ANNO_IMPOSTA is used.
	 */
	private static final String INDICATORE_CORRETTO_CRISI_ANNO_IMPOSTA_CASSA= " (indicatore corretto anche per effetto crisi 2017)";
	/**
	 * It is appended to the congruity analysis title on every run, whatever the cassa flag says.
	 */
	private final String PRECISAZIONE_PER_ANALISI_CONG_SENZA_APPLICAZIONE_CRISI= " (SENZA APPLICAZIONE DEI CORRETTIVI RIFERITI ALLA CRISI)";
	/**
	 * This is the normality title suffix used when KFCOCA is not "1". The _CASSA constant below
	 * takes its place otherwise.
	 */
	private final String PRECISAZIONE_PER_ANALISI_NORM_INTEGRATA_MODIFICHE_CRISI= " (INTEGRATA CON LE MODIFICHE RIFERITE ALLA CRISI)";
	/**
	 * It replaces the congruity message only when both KFCONG and KFCOCR are "1".
	 */
	private final String CONGRUO_EFFETTO_CRISI = "CONGRUO PER EFFETTO DEI CORRETTIVI CRISI";
	private static final String PRECISAZIONE_PER_ANALISI_NORM_INTEGRATA_MODIFICHE_CRISI_CASSA= " (INTEGRATA CON LE MODIFICHE RIFERITE ALLA CRISI E ALLA CASSA)";
	/**
	 * When KFCOCA is "1", this is appended to the corrective 2 results label after the fixed
	 * crisis-correctives text.
	 */
	private final static String DICITURA_CASSA_RISULTATI_CONG_NORM_CRISI = " E PER LA CASSA";

	/**
	 * Titolo del tab utilizzato per la visualizzazione della territorialità
	 * del correttivo 3
	 */
	private final String TERRITORIALITA_CORRETTIVI_CRISI = "Territorialita' correttivi crisi";
	
	/**
	 * objsDaFiltrare must hold, in this order: a Vector whose element 1 is the Calcolo and element
	 * 2 the field Hashtable, then the FrmEsito, then the Esito, then a mutable List of
	 * territoriality strings that this method may grow. Any other shape fails with
	 * ClassCastException or ArrayIndexOutOfBoundsException before anything is drawn.
	 */
	public void filtra(Object... objsDaFiltrare) throws Exception {

		Vector paramDaMainCtrl = (Vector) objsDaFiltrare[0];
		FrmEsito pannelloEsito = (FrmEsito) objsDaFiltrare[1];
		Esito es = (Esito) objsDaFiltrare[2];

		/**
		 * Lista per la gestione della territorialità
		 * relativa al correttivo 3
		 */
		List<String> listaFileTerr = (List<String>) objsDaFiltrare[3];
		
		// Element 0 of the controller Vector is not read here.
		Calcolo calcolo = (Calcolo) paramDaMainCtrl.elementAt(1);
		Hashtable hashCampi = (Hashtable) paramDaMainCtrl.elementAt(2);

		// CodiceStudio must be in the map; if the entry is missing, the getValue call throws
		// NullPointerException.
		String codStudio = ((CodStudioModel) hashCampi.get("CodiceStudio")).getValue();
		
		// This uses default-locale grouping with at least two decimals. For example, 1234.5 is
		// shown as 1.234,50 under an Italian locale.
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);

		//// ATTENZIONE : SE CAMBIANO I NOMI DEI CAMPI PRESENTI IN MASCHERA ALLORA VANNO VARIATI QUI
		
		//DI SEGUITO LA LOGICA PER IL TRATTAMENTO DELLA CONGRUITA'
		
		//CONTROLLO SULLA CONGRUITA OVVERO SE E' STATO ATTIVATO O MENO IL FLAG DI CONGRUITA'
		boolean isCongruo = false;
		boolean isCongruoEffettoCrisi = false;
		// KFCONG must be present, and a value of "1" means congruo here. KFCOCR is optional and is
		// looked at only when the result is congruo, so isCongruoEffettoCrisi implies isCongruo.
		if (((ToggleButtonModelGerico)hashCampi.get("KFCONG")).getValue().equalsIgnoreCase("1")) {
			isCongruo = true;
			//QUI SE LA CONGRUITA' E' ASSICURATA DAI CORRETTIVI CRISI
			if(hashCampi.containsKey("KFCOCR") && ((ToggleButtonModelGerico)hashCampi.get("KFCOCR")).getValue().equalsIgnoreCase("1")) {
				isCongruoEffettoCrisi = true;
			}
		}

		//CONTROLLO SE SIAMO IN PRESENZA DI TRATTAMENTI COMPENSATIVI LIMITATIVI
		boolean isRiduzioni = false;
		// Reductions are considered only when the result is not congruo. A null
		// getCalcoloConRiduzione() leaves isRiduzioni false.
		if(!isCongruo) {
			if(calcolo.getCalcoloConRiduzione() != null && calcolo.getCalcoloConRiduzione().isApplicabile())
				isRiduzioni = true;
		}

		
		// This one array drives the IRAP decision, the WG72A fuel lookup and the DuScorteNE rows.
		// In those rows the array index is also the row index into the window's label vectors.
		IndiceNE[] indiciNormalitaNE = es.getIstanzaCalcolo().getIndiciNormalitaNE();
		//Abbattimento irap da applicare sui correttivi
		boolean mostraIRAP = calcolaMostraIRAP(codStudio, hashCampi, es, pannelloEsito, indiciNormalitaNE);
		// calcolaMostraIRAP already calls calcolaAbbattimentoIRAP with the same arguments. This
		// second call reads the same fields, so it yields the same amount for display.
		double abbattimentoIRAP = calcolaAbbattimentoIRAP(codStudio, hashCampi, es, pannelloEsito, indiciNormalitaNE);
			
		// This income type comes from the Calcolo and is only used for the isNoNormalita checks.
		// The correctives file and the study exclusions use tipoReddito1o2, which is derived from
		// ModelloDichiarazione.
		int tipoReddito = calcolo.tipoReddito;
		
		// The area is always made visible. Which single rows show is decided inside
		// impostaAreaCorrettiviCrisi.
		pannelloEsito.setAreaCorrettiviCrisiVisible(true);		
	
		impostaAreaCorrettiviCrisi(codStudio, hashCampi, pannelloEsito, es, mostraIRAP,abbattimentoIRAP);

		//per gli studi senza normalita' il ricavo puntuale dipende dall'applicabilita' dell'indicatore
		if (!CodiciStudio.CodiciStudioService.isNoNormalita(codStudio, tipoReddito)) {
			impostaValoriRicalcolatiRisultatiCongruitaNormalitaCrisi(hashCampi, pannelloEsito, es);
		}else{
			impostaValoriRicalcolatiRisultatiCongruitaNormalitaCrisiUK(hashCampi, pannelloEsito, es);
		}
		// This visits every indicator row. Any row that is not a flagged DuScorteNE gets its
		// crisis labels hidden.
		gestioneCorrettivoDuScorteNE(hashCampi, indiciNormalitaNE, pannelloEsito);
		
		// isCongruoEffettoCrisi can only be true when isCongruo is. In that case this overwrites
		// whatever congruity message the window held before.
		if(isCongruo && isCongruoEffettoCrisi){
			pannelloEsito.getJLabelMessaggioCongruita().setText(CONGRUO_EFFETTO_CRISI);
		}
		
		//NUOVA DICITURA AL BLOCCO CORR. CRISI NELLA SEZ. DEI RISULTATI DI CONGRUITà
		//E NORMALITA'
		String testoRisultatiCongruita = pannelloEsito.getJLabelCorrCrisi2().getText();		
		// The suffix is added to the label's current text, so each call to filtra on the same
		// window appends it again.
		StringBuilder sbRisultatiCongruita = new StringBuilder();
		sbRisultatiCongruita.append(testoRisultatiCongruita);
		sbRisultatiCongruita.append(" E DEI CORRETTIVI PER LA CRISI");
		
		boolean isCassa = false;
		// Unlike KFCONG, KFCOCA may be absent. A null bean just means no cassa wording is used,
		// here and in the normality title below.
		ToggleButtonModelGerico beanKFCOCA = ((ToggleButtonModelGerico) hashCampi.get("KFCOCA"));
		if (beanKFCOCA != null && beanKFCOCA.getValue().equals("1")){
			isCassa = true;
			sbRisultatiCongruita.append(DICITURA_CASSA_RISULTATI_CONG_NORM_CRISI);
		}		
		
		pannelloEsito.getJLabelCorrCrisi2().setText(sbRisultatiCongruita.toString());		
		String testoAnalisiCongruita = pannelloEsito.getJLabelAnalisiCongruitaTitle().getText();		
		StringBuilder sbTestoAnalisiCongruita = new StringBuilder();
		sbTestoAnalisiCongruita.append(testoAnalisiCongruita);
		// The congruity analysis title always gets the without-crisis note, because the values it
		// heads are computed before the correctives.
		sbTestoAnalisiCongruita.append(PRECISAZIONE_PER_ANALISI_CONG_SENZA_APPLICAZIONE_CRISI);
		
		pannelloEsito.getJLabelAnalisiCongruitaTitle().setText(sbTestoAnalisiCongruita.toString());	
		String testoAnalisiNormalita = pannelloEsito.getJLabelAnalisiNormalitaTitle().getText();		
		StringBuilder sbTestoAnalisiNormalita = new StringBuilder();
		sbTestoAnalisiNormalita.append(testoAnalisiNormalita);
		
		// The cassa flag read above chooses between the two normality title suffixes. The
		// congruity title suffix does not depend on it.
		if(isCassa){
			sbTestoAnalisiNormalita.append(PRECISAZIONE_PER_ANALISI_NORM_INTEGRATA_MODIFICHE_CRISI_CASSA);
		}else{
			sbTestoAnalisiNormalita.append(PRECISAZIONE_PER_ANALISI_NORM_INTEGRATA_MODIFICHE_CRISI);
		}
				
		pannelloEsito.getJLabelAnalisiNormalitaTitle().setText(sbTestoAnalisiNormalita.toString());
		
		//DATI DA VISUALIZZARE IN RIDUZIONI (TITOLO + 2 RIGHE)
		if (isRiduzioni) {
			//AGGIUNGIAMO LA DICITURA ANTE CORRETTIVI AL TITOLO DELLE RIDUZIONI
			String testo = pannelloEsito.getJLabelRiduzioniTitle().getText();
			// The title gets the ante-correctives marker. The two reduction values below are then
			// recomputed against the corrected amounts.
			StringBuilder sbTestoRiduzioni = new StringBuilder();
			sbTestoRiduzioni.append(testo);
			sbTestoRiduzioni.append(" (ANTE CORRETTIVI CRISI)");
			
			pannelloEsito.getJLabelRiduzioniTitle().setText(sbTestoRiduzioni.toString());		

			//AGGIORNAMENTO CAMPI RIDUZIONI 1 e 2 DOPO CORRETTIVI CRISI
			double ricavoStimatoCorr = 0;
			double ricavoMinimoCorr = 0;
			
			// Here KARIST and KARIMI are optional and default to 0. KNRIST, KSRIST, KNRIMI and
			// KSRIMI below are required, and a missing one throws NullPointerException.
			GericoModel gm = (GericoModel) hashCampi.get("KARIST");
			if(gm != null)
				ricavoStimatoCorr = Double.parseDouble(gm.getValue());

			gm = (GericoModel) hashCampi.get("KARIMI");
			if(gm != null)
				ricavoMinimoCorr = Double.parseDouble(gm.getValue());
						
			gm = (GericoModel) hashCampi.get("KNRIST");
			double dRicavoStimatoNormalita = Double.parseDouble(gm.getValue());
			
			gm = (GericoModel) hashCampi.get("KSRIST");
			double dRicavoStimatoSimulato = Double.parseDouble(gm.getValue());
			
			gm = (GericoModel) hashCampi.get("KNRIMI");
			double ricavoMinimo = Double.parseDouble(gm.getValue());
			
			gm = (GericoModel) hashCampi.get("KSRIMI");
			double dRicavoMinimoSimulato = Double.parseDouble(gm.getValue());

			// The reduction is the simulated estimate minus the normality estimate, never lower
			// than minus the corrected estimate. For example, simulated 90000, normality 100000
			// and corrected 6000 give max(-10000, -6000) = -6000, shown as € -6.000,00 in an
			// Italian locale.
			String app = numberFormat.format(Math.max(dRicavoStimatoSimulato- dRicavoStimatoNormalita,-ricavoStimatoCorr));
			pannelloEsito.getJLabelRiduzione1Val().setText("\u20AC " + app);

			// The same floor applies to the minimum. For example, simulated minimum 80000, minimum
			// 85000 and corrected minimum 2000 give max(-5000, -2000) = -2000.
			app = numberFormat.format(Math.max(dRicavoMinimoSimulato - ricavoMinimo, -ricavoMinimoCorr));			
			pannelloEsito.getJLabelRiduzione2Val().setText("\u20AC " + app);
		}
		
		//Territorialità relativa al correttivo 3: le aree indicate
		//sono visibili in un tab insieme alle altre territorialità già presenti in Esito
		CorrettivoCrisi3 corr3 = new CorrettivoCrisi3(calcolo, calcolo.getPosizione());
		// The territoriality list grows and the tab is built only when corrective 3 applies.
		if(corr3.isCrisiApplicabile()){
			// tipoReddito1o2 is taken from the declaration model number of the Esito instance. It
			// selects which correctives file LettoreCorrettivi names.
			int tipoReddito1o2 = UtilityGerico.modelloDichiarazioneToTipologiaReddito((int)es.getIstanzaCalcolo().getDoubleValue("ModelloDichiarazione"));
			String nomefile = LettoreCorrettivi.getNomeFile(codStudio, "_corr3_terr_comune", false, tipoReddito1o2);
			LettoreCorrettivi lettoreCorrettivi = new LettoreCorrettivi();
			// Only the KEY_TERRITORIALITA entry of the map is read. A null or empty value skips
			// the whole tab setup.
			Map<String,String> mappaTerrComune = lettoreCorrettivi.loadTerritorialitaComune(nomefile);
			String terrCorrettivo3 = mappaTerrComune.get("KEY_TERRITORIALITA");
			if(terrCorrettivo3 != null && !terrCorrettivo3.equals("")){
				// It is appended last so that the lookup further down, which reads the final list
				// element, picks exactly this entry.
				listaFileTerr.add(terrCorrettivo3);
				// This adds a new panel on each call. getJPanelTerritorialitaCorr3 also registers
				// its label in the window through setTerritorialitaCorr3, which is why that
				// label's text is set only after this call.
				pannelloEsito.getJTabbedPaneTerritorialita().addTab(TERRITORIALITA_CORRETTIVI_CRISI, null, getJPanelTerritorialitaCorr3(pannelloEsito), null);
				//Inserimento del pannello Territorialità se non ancora presente
				String titoloTabTerr = pannelloEsito.getTitoloTabbedTerritorialita();	
				// The territoriality container joins the main tab pane only when no tab already
				// carries its title. If one does, the existing tab is reused.
				if (!isPresenteTabTerritorialita(pannelloEsito.giveJTabbedPane(), titoloTabTerr)) {			
					// The slot is 3 or 4 for no-normality studies and 5 or 6 otherwise, one higher
					// when reductions are shown. That slot must lie within the pane's current tab
					// count, or the insert throws IndexOutOfBoundsException.
					int tabTerrIndex = 0;			
					if (CodiciStudio.CodiciStudioService.isNoNormalita(codStudio, tipoReddito)) {
						if (isRiduzioni)
							tabTerrIndex = 4;
						else
							tabTerrIndex = 3;
					} else {
						if (isRiduzioni)
							tabTerrIndex = 6;
						else
							tabTerrIndex = 5;
					}
		
					pannelloEsito.giveJTabbedPane().add(pannelloEsito.getJTabbedPaneTerritorialita(), tabTerrIndex);
					// Setting the title here is what lets later calls to
					// isPresenteTabTerritorialita find this tab by name.
					pannelloEsito.giveJTabbedPane().setTitleAt(tabTerrIndex, titoloTabTerr);
				}				
					
					
					// setTerrSoloDescr receives a one-element list holding only the corrective 3
					// entry, and element 0 of its result is the text shown.
					Esito.myDescrzioniDue[] arrayTerrSempl = null;
					List<String> listaSoloDescr = new ArrayList<String>();
					listaSoloDescr.add(listaFileTerr.get(listaFileTerr.size() - 1));
					arrayTerrSempl = es.setTerrSoloDescr(listaSoloDescr);
					// This is the label created hidden in getJPanelTerritorialitaCorr3. It is made
					// visible only now that a description exists.
					pannelloEsito.getTerritorialitaCorr3().setText(arrayTerrSempl[0].miaDescrizione);
					pannelloEsito.getTerritorialitaCorr3().setVisible(true);
			}
		}
		
	}
	
	/**
	 * This is a linear scan comparing titles with equals, so titoloRiferimento must not be null.
	 * An empty tab pane returns false.
	 */
	private boolean isPresenteTabTerritorialita(JTabbedPane tabbedPane, String titoloRiferimento) {
		int numeroTab = tabbedPane.getTabCount();
		for (int index = 0; index < numeroTab; index++) {
			String tabTitle = tabbedPane.getTitleAt(index);
			if (titoloRiferimento.equals(tabTitle)) {
				return true;
			}
		}

	return false;

	}
	
	/**
	 * One row is shown for each of KACOR1 to KACOR5 that exists in the map, with its formatted
	 * amount. After that come the corrected estimate and minimum and the excess revenue for IVA,
	 * plus IRAP when it is shown. The WK23U and excluded-study rules only change visibility;
	 * amounts are still parsed.
	 */
	private void impostaAreaCorrettiviCrisi(String codStudio, Map<String,GericoModel> hashCampi,FrmEsito myMP,Esito es, boolean mostraIRAP, double abbattimentoIRAP) throws Exception{
		String app = "";
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		
		boolean isCorr1 = false;
		boolean isCorr2 = false;
		boolean isCorr3 = false;
		boolean isCorr4 = false;
		boolean isCorr5 = false;
		
		double corr1 = 0;
		double corr2 = 0;
		double corr3 = 0;
		double corr4 = 0;
		double corr5 = 0;
		
		// A field's presence alone marks its corrective as shown, even when its value is zero.
		isCorr1 = hashCampi.get("KACOR1") != null ?true:false;
		isCorr2 = hashCampi.get("KACOR2") != null ?true:false;
		isCorr3 = hashCampi.get("KACOR3") != null ?true:false;
		isCorr4 = hashCampi.get("KACOR4") != null ?true:false;
		isCorr5 = hashCampi.get("KACOR5") != null ?true:false;
		
		// An absent corrective is formatted as 0,00, but its labels stay hidden.
		corr1 = isCorr1 ? Double.parseDouble(((ValutaNumericModel) hashCampi.get("KACOR1")).getValue()) : 0;
		corr2 = isCorr2 ? Double.parseDouble(((ValutaNumericModel) hashCampi.get("KACOR2")).getValue()) : 0;
		corr3 = isCorr3 ? Double.parseDouble(((ValutaNumericModel) hashCampi.get("KACOR3")).getValue()) : 0;
		corr4 = isCorr4 ? Double.parseDouble(((ValutaNumericModel) hashCampi.get("KACOR4")).getValue()) : 0;
		corr5 = isCorr5 ? Double.parseDouble(((ValutaNumericModel) hashCampi.get("KACOR5")).getValue()) : 0;

		
		/**
		 * tipo reddito uguale a 1 per lo studio WK23U ==> correttivo
		 * crisi numero 4 non visibile, quindi impostato a false
		 */
		int tipoReddito1o2 = UtilityGerico.modelloDichiarazioneToTipologiaReddito((int)es.getIstanzaCalcolo().getDoubleValue("ModelloDichiarazione"));
		if(codStudio.equalsIgnoreCase("WK23U") && tipoReddito1o2 == 1){
			isCorr4 = false;
		}
		
		/**
		 * per gli studi esclusi i correttivi 3 e 5 non sono visibili
		 */
		EsclusioneStudiModelloPrestazioni esclusioneStudi = new EsclusioneStudiModelloPrestazioni();
		if(esclusioneStudi.isStudioEscluso(codStudio, tipoReddito1o2)){
			isCorr3 = false;
			isCorr5 = false;
		}
		
		myMP.getJLabelCorr1().setVisible(isCorr1);
		myMP.getJLabelCorr2().setVisible(isCorr2);
		myMP.getJLabelCorr3().setVisible(isCorr3);
		myMP.getJLabelCorr4().setVisible(isCorr4);
		myMP.getJLabelCorr5().setVisible(isCorr5);
		
		myMP.getJLabelCorr1Val().setVisible(isCorr1);
		app = numberFormat.format(corr1);
		myMP.getJLabelCorr1Val().setText("\u20AC " + app);
		
		myMP.getJLabelCorr2Val().setVisible(isCorr2);
		app = numberFormat.format(corr2);
		myMP.getJLabelCorr2Val().setText("\u20AC " + app);
		
		myMP.getJLabelCorr3Val().setVisible(isCorr3);
		app = numberFormat.format(corr3);
		myMP.getJLabelCorr3Val().setText("\u20AC " + app);
		
		myMP.getJLabelCorr4Val().setVisible(isCorr4);
		app = numberFormat.format(corr4);
		myMP.getJLabelCorr4Val().setText("\u20AC " + app);
		
		myMP.getJLabelCorr5Val().setVisible(isCorr5);
		app = numberFormat.format(corr5);
		myMP.getJLabelCorr5Val().setText("\u20AC " + app);
		
		// The declared revenue from the calculation instance is the baseline for both excess
		// amounts below.
		double ricavoDichiarato = es.getIstanzaCalcolo().getRicavoDichiarato();
		double ricavoPuntualeCorr = 0;
		double ricavoMinimoCorr = 0;
		
		double maggiorRicavoPuntualeIVA = 0;
		double maggiorRicavoPuntualeIRAP = 0;

		// KARIST and KARIMI are parsed here without null checks, so either one missing throws
		// NullPointerException.
		ricavoPuntualeCorr = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KARIST")).getValue());
		app = numberFormat.format(ricavoPuntualeCorr);
		myMP.getJLabelRicPuntCorrVal().setText("\u20AC " + app);

		ricavoMinimoCorr = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KARIMI")).getValue());
		app = numberFormat.format(ricavoMinimoCorr);
		myMP.getJLabelRicMinCorrVal().setText("\u20AC " + app);
		
		// The IVA excess is never negative. For example, corrected 120000 against declared 100000
		// gives 20000, while declared 130000 gives 0.
		maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCorr - ricavoDichiarato,0);		
		app = numberFormat.format(maggiorRicavoPuntualeIVA);
		myMP.getJLabelMAggRicPuntIVAVal().setText("\u20AC " + app);
		
		if (mostraIRAP) {
			/**
			 * il maggior ricavo ai fini IRAP e' il maggior ricavo IVA
			 * al netto dell'abbattimento, mai negativo
			 */
			maggiorRicavoPuntualeIRAP = Math.max(0,maggiorRicavoPuntualeIVA - abbattimentoIRAP);
			
			// For example, an IVA excess of 20000 with an abatement of 5000 shows 15000, and an
			// abatement of 25000 shows 0.
			app = numberFormat.format(maggiorRicavoPuntualeIRAP);
			myMP.getJLabelMAggRicPuntIRAPVal().setText("\u20AC " + app);
		} else {
			// When there is no IRAP reason, all three IRAP labels, including the reload one, are
			// hidden rather than showing zero.
			myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
			myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
			myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);
		}
		
		/**
		 * stampo le descrizioni dei correttivi che sono variabili
		 */
		if (isCorr2) {
			// Descriptions are replaced only for correctives still shown after the exclusions
			// above. Corrective 1 keeps its window text.
			myMP.getJLabelCorr2().setText(CorrettivoCrisi2.getDescrizione(codStudio));
		}
		
		if (isCorr3) {
			myMP.getJLabelCorr3().setText(CorrettivoCrisi3.getDescrizione(codStudio));
		}
		
		if (isCorr4) {
			myMP.getJLabelCorr4().setText(CorrettivoCrisi4.getDescrizione());
		}
		
		if (isCorr5) {
			myMP.getJLabelCorr5().setText(CorrettivoCrisi5.getDescrizione());
		}			
	}
	
	/**
	 * This is for studies with normality. KRRISA and KRRIMA are optional, and a missing one leaves
	 * its reload label untouched. The IVA reload excess is KRRISA minus declared revenue, never
	 * below zero, and it is written only when KRRISA exists.
	 */
	private void impostaValoriRicalcolatiRisultatiCongruitaNormalitaCrisi(Map<String,GericoModel> hashCampi,FrmEsito myMP,Esito es) {
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		// It is declared outside the first block so the IVA excess further down can reuse the
		// parsed value. Both blocks test the same KRRISA key.
		double ricavoPuntualeCorrReload = 0;
		
		if (hashCampi.get("KRRISA") != null) {
			ricavoPuntualeCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRISA")).getValue());
			String app = numberFormat.format(ricavoPuntualeCorrReload);
			myMP.getJLabelRicPuntCorrReload().setText("\u20AC " + app);
		}

		if (hashCampi.get("KRRIMA") != null) {
			double ricavoMinimoCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMA")).getValue());
			String app = numberFormat.format(ricavoMinimoCorrReload);			
			myMP.getJLabelRicMinCorrReload().setText("\u20AC " + app);
		}
		
		double ricavoDichiarato = es.getIstanzaCalcolo().getRicavoDichiarato();

		if (hashCampi.get("KRRISA") != null) {
			double maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCorrReload - ricavoDichiarato,0);
			String app = numberFormat.format(maggiorRicavoPuntualeIVA);

			//Stampo anche il Mago Ricavo ai fini IVA
			myMP.getJLabelMAggRicPuntIVAReload().setText("\u20AC " + app);
		}
	}
	
	/**
	 * This is for studies without normality. The indicator flag decides whether the reload labels
	 * show KRRISA and KRRIMA or fall back to KARIST and KARIMI. Unlike the normality variant, it
	 * sets no IVA reload value.
	 */
	private void impostaValoriRicalcolatiRisultatiCongruitaNormalitaCrisiUK(Map<String,GericoModel> hashCampi,FrmEsito myMP,Esito es) throws Exception {
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		double ricavoPuntualeCorrReload = 0;
		double ricavoMinimoCorrReload = 0;
		
		/**
		 * controllo che l'indicatore sia applicabile
		 */
		String flagApplicazione = "";
		// The flag key is the indicator code plus the suffix M, the same pattern calcolaMostraIRAP
		// uses for its flags.
		String codiceIndicatoreNormalita = UtilityGerico.getCodiceIndicatoreNormalita("RendOraPrestNE", true);
		
		if (hashCampi.containsKey(codiceIndicatoreNormalita + "M")) {
			flagApplicazione = ((RangeNumericModel)hashCampi.get(codiceIndicatoreNormalita + "M")).getValue();
		}
		
		// When the flag field is absent, flagApplicazione is not "0", so the post-crisis branch
		// runs. Only an explicit "0" takes the fallback.
		if (!flagApplicazione.equalsIgnoreCase("0")) {
			/**
			 * valorizzo i mago ricavo con i valori post-crisi
			 */
			if (hashCampi.get("KRRISA") != null) {
				ricavoPuntualeCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRISA")).getValue());
				String app = numberFormat.format(ricavoPuntualeCorrReload);
				myMP.getJLabelRicPuntCorrReload().setText("\u20AC " + app);
			}	
	
			if (hashCampi.get("KRRIMA") != null) {
				ricavoMinimoCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMA")).getValue());
				String app = numberFormat.format(ricavoMinimoCorrReload);			
				myMP.getJLabelRicMinCorrReload().setText("\u20AC " + app);
			}
		} else {
			/**
			 * seguo la logica precedente, con i ricavi stimati e minimi corretti
			 */
			ricavoPuntualeCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KARIST")).getValue());
			String app = numberFormat.format(ricavoPuntualeCorrReload);
			myMP.getJLabelRicPuntCorrReload().setText("\u20AC " + app);
			
			ricavoMinimoCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KARIMI")).getValue());
			app = numberFormat.format(ricavoMinimoCorrReload);
			myMP.getJLabelRicMinCorrReload().setText("\u20AC " + app);
		}
	}
		
	
	/**
	 * Returns true when the abatement is non-zero or any of the DuScorteNE, IncCvProdNE or fuel
	 * flag fields equals "1". The fuel flag is looked up under IncCosCarNE first and under
	 * ConsumiGiorNE only when that key is absent.
	 */
	private boolean calcolaMostraIRAP(String codStudio, Map hashCampi,Esito es, FrmEsito myMP, IndiceNE[] indiciNormalitaNE) throws Exception{
		double abbattimentoMaggiorReddito = calcolaAbbattimentoIRAP(codStudio, hashCampi, es, myMP, indiciNormalitaNE);

		GericoModel beanDuScorteAppl = null;
		GericoModel beanNuovoCVAppl = null;
		GericoModel beanMaggiorCarbAppl = null;
		
		beanDuScorteAppl = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("DuScorteNE", true) + "M");
		beanNuovoCVAppl = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("IncCvProdNE", true) + "M");
		beanMaggiorCarbAppl = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("IncCosCarNE", true) + "M");

		if (beanMaggiorCarbAppl == null) {
			beanMaggiorCarbAppl = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("ConsumiGiorNE", true) + "M");
		}
		
		boolean mostraIRAP = false;

		// For example, an abatement of 0 with the DuScorteNE flag at "1" still shows IRAP, while
		// an abatement of 0 with no flag at "1" hides it. A negative abatement also counts as
		// non-zero.
		if (abbattimentoMaggiorReddito != 0
				|| (beanDuScorteAppl != null && beanDuScorteAppl.getValue().equals("1"))
				|| (beanNuovoCVAppl != null && beanNuovoCVAppl.getValue().equals("1"))
				|| (beanMaggiorCarbAppl != null && beanMaggiorCarbAppl.getValue().equals("1"))) {
			mostraIRAP = true;							
		}
		
		return mostraIRAP;
	}
	
	
	/**
	 * Sums the optional KNMACV, KNNUCV and KNCARB amounts, and absent beans add nothing. For
	 * WG72A, the KNCARB part becomes fuel cost plus KNCARB minus the F01401_NEW value, never below
	 * zero.
	 */
	private double calcolaAbbattimentoIRAP(String codStudio, Map hashCampi,Esito es, FrmEsito myMP, IndiceNE[] indiciNormalitaNE) throws Exception {
		double abbattimentoMaggiorReddito = 0;
		
		ValutaNumericModel beanMaggiorCV = (ValutaNumericModel)hashCampi.get("KNMACV");
		ValutaNumericModel beanNuovoCV = (ValutaNumericModel)hashCampi.get("KNNUCV");
		ValutaNumericModel beanMaggiorCarb = (ValutaNumericModel)hashCampi.get("KNCARB");
						
		/**
		 * applico il correttivo al mago ricavo per l'irap
		 */
		if (beanMaggiorCV != null) {
			abbattimentoMaggiorReddito += Double.parseDouble(beanMaggiorCV.getValue());
		}

		if (beanNuovoCV != null) {
			abbattimentoMaggiorReddito += Double.parseDouble(beanNuovoCV.getValue());
		}

		if (beanMaggiorCarb != null) {
			/**
			 * gli studi WG72A fanno una gestione tutta loro, in cui devo considerare le spese carburanti + l'indicatore consumi se valorizzato.
			 */
			if (codStudio.equalsIgnoreCase("WG72A")) {
				double costoCarb = 0;
				
				// The loop bound is the window's indicator count, so that count must not exceed
				// indiciNormalitaNE.length. The first ConsumiGiorNE row ends the search, and
				// costoCarb stays 0 if there is none.
				for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
					String codiceIndicatore = indiciNormalitaNE[i].getCodiceIndice();
					
					if (codiceIndicatore.equalsIgnoreCase("ConsumiGiorNE")) {
						ConsumiGiorNE consumiGiorNE = (ConsumiGiorNE)indiciNormalitaNE[i];
						costoCarb = consumiGiorNE.getCostoCarb();
						break;
					}
				}

				// For example, a fuel cost of 3000, KNCARB 1000 and F01401_NEW 2500 add 1500,
				// while F01401_NEW 5000 adds 0. The early return yields the same total the final
				// return would.
				abbattimentoMaggiorReddito += Math.max(0,costoCarb + Double.parseDouble(beanMaggiorCarb.getValue()) - es.getIstanzaCalcolo().getDoubleValue(CalcoliQuadroF.Campo.F01401_NEW.name()));
				return abbattimentoMaggiorReddito;
			} else {
				abbattimentoMaggiorReddito += Double.parseDouble(beanMaggiorCarb.getValue());
			}
		}
		return abbattimentoMaggiorReddito;
	}
	
	/**
	 * Pannello della territorialità del correttivo 3
	 */
	private JPanel getJPanelTerritorialitaCorr3(FrmEsito pannelloEsito) {
		// Builds a white GridBagLayout panel on each call. It holds a bold green title, a spacer,
		// a green underline, an empty gap, a hidden light-green label at grid row 8 and a filler
		// at row 10.
		JPanel jPanelTerritorialitaCorr3 = null;
		if (jPanelTerritorialitaCorr3 == null) {

			jPanelTerritorialitaCorr3 = new JPanel();
			jPanelTerritorialitaCorr3.setLayout(new GridBagLayout());
			jPanelTerritorialitaCorr3.setBackground(Color.white);

			// Every header row spans two columns with weightx 1, so the title, the spacers and the
			// underline stretch across the full width.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.weighty = 0.0;
			gridBagConstraints1.gridy = 0;
			JLabel jLabelTitoloTerr = new JLabel();
			jLabelTitoloTerr.setText("TERRITORIALITA'");
			// Background colours only paint because setOpaque(true) is set below. That holds for
			// the title and the underline alike.
			jLabelTitoloTerr.setBackground(new Color(0, 153, 51));
			jLabelTitoloTerr.setFont(new Font("Dialog", Font.BOLD, 18));
			jLabelTitoloTerr.setForeground(Color.white);
			jLabelTitoloTerr.setHorizontalTextPosition(javax.swing.SwingConstants.TRAILING);
			jLabelTitoloTerr.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			jLabelTitoloTerr.setOpaque(true);

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.weighty = 0.0;
			gridBagConstraints3.ipady = 2;
			gridBagConstraints3.gridy = 1;
			JLabel jLabelTitoloSpazio = new JLabel();
			jLabelTitoloSpazio.setText("");

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.weighty = 0.0;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			// ipady adds height to otherwise empty labels. That is how the spacer, the underline
			// and the free gap above get their thickness of 2, 3 and 30 pixels.
			gridBagConstraints4.ipady = 3;
			gridBagConstraints4.gridy = 2;
			JLabel jLabelTitoloSottolineatura = new JLabel();
			jLabelTitoloSottolineatura.setText("");
			jLabelTitoloSottolineatura.setBackground(new Color(0, 153, 51));
			jLabelTitoloSottolineatura.setOpaque(true);
			
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.weightx = 1;
			gridBagConstraints5.weighty = 0;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.ipady = 30;
			gridBagConstraints5.gridy = 3;
			JLabel jLabelSpazioLibero = new JLabel();
			jLabelSpazioLibero.setText("");

			// Only this filler has weighty 1.0, so all spare vertical space goes to row 10 and the
			// rows above stay packed at the top.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 10;
			constraints.fill =GridBagConstraints.BOTH;
			constraints.weightx = 1.0;
			constraints.insets =new java.awt.Insets(0,10,0,1);
			constraints.weighty = 1.0;
			JLabel lab = new JLabel();
			lab.setOpaque(true);
			lab.setBackground(Color.WHITE);

			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.fill =GridBagConstraints.BOTH;
			gridBagConstraints10.weightx = 1;
			gridBagConstraints10.weighty = 0.0;
			gridBagConstraints10.ipady = 15;
			gridBagConstraints10.insets =new java.awt.Insets(1,10,1,0);
			gridBagConstraints10.gridy = 8;
			// The label starts hidden with placeholder text. filtra replaces the text and shows it
			// once a territoriality description is found.
			JLabel territorialitaCorr3 = new JLabel();
			territorialitaCorr3.setBackground(new Color(160, 255, 160));
			territorialitaCorr3.setOpaque(true);
			territorialitaCorr3.setVisible(false);
			territorialitaCorr3.setText("Collocazione cluster territoriale - Regionale");
			
			// Giving the label to the window is what lets filtra reach it later through
			// getTerritorialitaCorr3.
			pannelloEsito.setTerritorialitaCorr3(territorialitaCorr3);
			
			// The order of the add calls does not affect placement, because the gridy values alone
			// decide the rows.
			jPanelTerritorialitaCorr3.add(territorialitaCorr3, gridBagConstraints10);
			jPanelTerritorialitaCorr3.add(jLabelTitoloTerr, gridBagConstraints1);
			jPanelTerritorialitaCorr3.add(jLabelTitoloSpazio, gridBagConstraints3);
			jPanelTerritorialitaCorr3.add(jLabelTitoloSottolineatura, gridBagConstraints4);
			jPanelTerritorialitaCorr3.add(jLabelSpazioLibero, gridBagConstraints5);
			jPanelTerritorialitaCorr3.add(lab, constraints);
		}
		return jPanelTerritorialitaCorr3;
	}
	
	/**
	 * For each normality row, a DuScorteNE row with KACODS equal to "1" gets the crisis values and
	 * a suffixed description. Every other row has its crisis labels hidden. The loop index is also
	 * the row index into the window's label vectors.
	 */
	private void gestioneCorrettivoDuScorteNE(Hashtable hashCampi,IndiceNE[] indiciNormalitaNE,FrmEsito pannelloEsito){
		for(int index=0; index<indiciNormalitaNE.length; index++){
			String codiceIndice = indiciNormalitaNE[index].getCodiceIndice();
			if(codiceIndice.equalsIgnoreCase("DuScorteNE")){
				// KACODS is required once a DuScorteNE row exists, since a missing bean throws
				// NullPointerException. A null value inside the bean just hides the row.
				ToggleButtonModelGerico gmFlagDuScorteNECorrettoCrisi = (ToggleButtonModelGerico) hashCampi.get("KACODS");
				String flagDuScorteNECorrettoCrisi = gmFlagDuScorteNECorrettoCrisi.getValue();
				if(flagDuScorteNECorrettoCrisi != null && flagDuScorteNECorrettoCrisi.equals("1")){
					visualizzaValoriINECorrettoPerCrisi(hashCampi, indiciNormalitaNE[index], index, pannelloEsito);
					String descrizioneIndice = indiciNormalitaNE[index].getDescrizione();
					descrizioneIndice = this.getDescrizioneConIndicazioneCassa(hashCampi, descrizioneIndice);
					// This overwrites the row description with the indicator's own description
					// plus the cassa or plain suffix.
					pannelloEsito.getRisCongrNormIndVet().elementAt(index).setText(descrizioneIndice);
				}else{
					pannelloEsito.nascondiValoriINECorrettoPerCrisi(index);
				}
			}else{
				pannelloEsito.nascondiValoriINECorrettoPerCrisi(index);
			}

		}		
	}

	/**
	 * This applies the same choice as the print variant below, but to field beans. A "1" in KFCOCA
	 * selects the cassa suffix, and an absent key or any other value selects the plain one.
	 */
	private String getDescrizioneConIndicazioneCassa(Hashtable<String, GericoModel> hashCampi, String descrizioneIndice) {
		String out = "";
		ToggleButtonModelGerico beanKFCOCA  = null;
		if (hashCampi.containsKey("KFCOCA")) {
			beanKFCOCA = ((ToggleButtonModelGerico) hashCampi.get("KFCOCA"));
		}
		
		if(beanKFCOCA != null && beanKFCOCA.getValue().equals("1"))
			out = descrizioneIndice+INDICATORE_CORRETTO_CRISI_ANNO_IMPOSTA_CASSA;
		else
			out = descrizioneIndice+INDICATORE_CORRETTO_CRISI_ANNO_IMPOSTA;
		
		return out;
	}
	
	
	/**
	 * This print-time counterpart works on raw string values. It returns only the suffix, because
	 * it starts from an empty description.
	 */
	public static String getDescrizioneConIndicazioneCassaPerStampa(Hashtable<String, String> hashCampi) {
		String descrizioneIndice = "";
		String value = null;
		if(hashCampi.containsKey("KFCOCA"))
			value = hashCampi.get("KFCOCA");
		
		if(value != null && value.equals("1"))
			descrizioneIndice += INDICATORE_CORRETTO_CRISI_ANNO_IMPOSTA_CASSA;
		else
			descrizioneIndice += INDICATORE_CORRETTO_CRISI_ANNO_IMPOSTA;
		
		return descrizioneIndice;
	}	

	/**
	 * Fills one DuScorteNE row. The normal columns get the crisis-calculated value with the
	 * pre-crisis threshold from KA002G and excess from KA002L. The crisis columns get the value,
	 * threshold and excess from the IndiceNE. The seven crisis labels are then made visible.
	 */
	private void visualizzaValoriINECorrettoPerCrisi(Hashtable hashCampi, IndiceNE indiceDuScorteNE, int index, FrmEsito pannelloEsito){
	
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		
		String valoreCalcolatoCrisiFormattato = null;
		// A non-calculable indicator shows --- in both value columns, the normal one and the
		// crisis one.
		if(indiceDuScorteNE.isCalcolabile()){
			double valoreCalcolatoCrisi = indiceDuScorteNE.getValoreCalcolato();
			valoreCalcolatoCrisiFormattato = nf.format(valoreCalcolatoCrisi);
		}else{
			valoreCalcolatoCrisiFormattato = "---";			
		}
		
		double sogliaRiferimentoCrisi = indiceDuScorteNE.getSogliaRiferimento();
		String sogliaRiferimentoCrisiFormattata = nf.format(sogliaRiferimentoCrisi);
		
		DefaultNumericModel dnmSogliaRiferimentoAnteCrisi = (DefaultNumericModel) hashCampi.get("KA002G");
		String szSogliaRiferimentoAnteCrisi = dnmSogliaRiferimentoAnteCrisi.getFormattedValue();
		// The formatted KA002G string is parsed and divided by 100 before display. For example,
		// 1250 is shown as 12,50 in an Italian locale.
		String sogliaRiferimentoAnteCrisiFormattata = nf.format( Double.parseDouble(szSogliaRiferimentoAnteCrisi) / 100 );
		
		double maggiorRicavoCrisi = indiceDuScorteNE.getMaggiorRicavo();
		String maggiorRicavoCrisiFormattata = nf.format(maggiorRicavoCrisi);
		
		ValutaNumericModel vnmMaggiorRicavoAnteCrisi = (ValutaNumericModel) hashCampi.get("KA002L");
		String szMaggiorRicavoAnteCrisi = vnmMaggiorRicavoAnteCrisi.getFormattedValue();
		// KA002L is shown as parsed, without any scaling.
		String maggiorRicavoAnteCrisiFormattato = nf.format( Double.parseDouble(szMaggiorRicavoAnteCrisi));

		//DICITURA
		ToggleButtonModelGerico beanKFCOCA  = null;
		if (hashCampi.containsKey("KFCOCA")) {
			beanKFCOCA = ((ToggleButtonModelGerico) hashCampi.get("KFCOCA"));
		}
		
		String dicituraCorrezioneCrisi = null;
		// The cassa check here mirrors getDescrizioneConIndicazioneCassa but picks the header
		// wording for the table instead of the description suffix.
		if(beanKFCOCA != null && beanKFCOCA.getValue().equals("1"))
			dicituraCorrezioneCrisi = INDICATORE_CORRETTO_CRISI_ANNO_IMPOSTA_TAB_NORMALITA_CASSA;
		else
			dicituraCorrezioneCrisi = INDICATORE_CORRETTO_CRISI_ANNO_IMPOSTA_TAB_NORMALITA;
		
		//dicitura di correzione per crisi nell'intestazione della tabella
		pannelloEsito.getLabelRigaIntestazioneDSNECrisiVect().get(index).setText(dicituraCorrezioneCrisi);			
		//valore duscorte calcolato
		pannelloEsito.getLabelValoreCalcolatoNormVect().get(index).setText(valoreCalcolatoCrisiFormattato);	
		//soglia di riferimento ante crisi
		pannelloEsito.getLabelValoreMinimoNormVect().get(index).setText(sogliaRiferimentoAnteCrisiFormattata);			
		//maggior ricavo ante crisi
		pannelloEsito.getLabelValoreMassimoNormVect().get(index).setText(maggiorRicavoAnteCrisiFormattato);
					
		//valori corretti per la crisi: valore calcolato
		pannelloEsito.getLabelValoreCalcolatoValoreDSNECrisiVect().get(index).setText(valoreCalcolatoCrisiFormattato);
		
		//soglia di riferimento
		pannelloEsito.getLabelSogliaRiferimentoValoreDSNECrisiVect().get(index).setText(sogliaRiferimentoCrisiFormattata);
		
		//maggior ricavo
		pannelloEsito.getLabelMaggiorRicavoValoreDSNECrisiVect().get(index).setText(maggiorRicavoCrisiFormattata);		

		// For rows that are not a flagged DuScorteNE, these labels stay hidden through
		// nascondiValoriINECorrettoPerCrisi.
		pannelloEsito.getLabelRigaIntestazioneDSNECrisiVect().get(index).setVisible(true);
		pannelloEsito.getLabelValoreCalcolatoDicituraDSNECrisiVect().get(index).setVisible(true);
		pannelloEsito.getLabelValoreCalcolatoValoreDSNECrisiVect().get(index).setVisible(true);
		pannelloEsito.getLabelSogliaRiferimentoDicituraDSNECrisiVect().get(index).setVisible(true);
		pannelloEsito.getLabelSogliaRiferimentoValoreDSNECrisiVect().get(index).setVisible(true);
		pannelloEsito.getLabelMaggiorRicavoDicituraDSNECrisiVect().get(index).setVisible(true);
		pannelloEsito.getLabelMaggiorRicavoValoreDSNECrisiVect().get(index).setVisible(true);		
	}		
	
	
}
