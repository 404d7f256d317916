/*
 * Builds the esito panel as a JTabbedPane: the Risultati tab holds the congruita message, a
 * correttivi crisi area that starts hidden, and three rows per normalita index, the crisis rows of
 * each also hidden. The analysis tabs always follow, then Normalita' economica and Coerenza when
 * conNormalita is true and Riduzioni when conRiduzioni is true. Almost every label is reachable
 * through a getter so that code outside, such as the crisi filter, can set texts and visibility
 * after construction; the territorialita pane, its title and territorialitaCorr3 are only kept
 * here and never placed in the panel.
 */
package zallavo.IDPC.studi2018.viewWin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import zallavo.IDTE.studi2018.motore.calcolo.normalita.IndiceNE;

/**
 * Pannello dell'esito del calcolo. Tab: Risultati, Analisi congruita', Analisi normalita', per
 * gli studi con normalita' economica anche Normalita' economica e Coerenza, e Riduzioni quando
 * sono mostrate. Il tab della territorialita' lo aggiungono i filtri.
 */
public class FrmEsito extends JPanel {

	/**
	 * Tabs in insertion order; the constructor adds at most six, and any further tab, such as
	 * Territorialita', goes after them through giveJTabbedPane.
	 */
	private final JTabbedPane jTabbedPane = new JTabbedPane();
	private final JTabbedPane jTabbedPaneTerritorialita = new JTabbedPane();
	private final String titoloTabbedTerritorialita = "Territorialita'";
	/**
	 * Null until setTerritorialitaCorr3 is called.
	 */
	private JLabel territorialitaCorr3;

	/**
	 * Empty until creaEsito writes CONGRUO or NON CONGRUO into it.
	 */
	private final JLabel jLabelMessaggioCongruita = titolo("");
	private final JLabel jLabelCorrCrisi2 = titolo("RISULTATI DELLA CONGRUITA' E DELLA NORMALITA'");
	/**
	 * Starts hidden; setAreaCorrettiviCrisiVisible shows it together with all its rows.
	 */
	private final JPanel jPanelAreaCorrettiviCrisi = pannello();
	/**
	 * Index i holds Correttivo crisi i+1; getJLabelCorr1 to getJLabelCorr5 and the Val getters
	 * read indexes 0 to 4.
	 */
	private final JLabel[] jLabelCorr = new JLabel[5];
	private final JLabel[] jLabelCorrVal = new JLabel[5];
	/**
	 * Val labels fill the Importo column and Reload labels the Dopo il ricalcolo column of the
	 * same row.
	 */
	private final JLabel jLabelRicPuntCorrVal = new JLabel();
	private final JLabel jLabelRicPuntCorrReload = new JLabel();
	private final JLabel jLabelRicMinCorrVal = new JLabel();
	private final JLabel jLabelRicMinCorrReload = new JLabel();
	private final JLabel jLabelMAggRicPuntIVAVal = new JLabel();
	private final JLabel jLabelMAggRicPuntIVAReload = new JLabel();
	/**
	 * Unlike the other row captions this one is a field, so the whole IRAP row can be hidden
	 * through getters.
	 */
	private final JLabel jLabelMAggRicPuntIRAP = new JLabel("Maggior ricavo ai fini IRAP");
	private final JLabel jLabelMAggRicPuntIRAPVal = new JLabel();
	private final JLabel jLabelMAggRicPuntIRAPReload = new JLabel();

	/**
	 * The titles are fields so their texts can be extended after construction.
	 */
	private final JLabel jLabelAnalisiCongruitaTitle = titolo("ANALISI DELLA CONGRUITA'");
	private final JLabel jLabelAnalisiNormalitaTitle = titolo("ANALISI DELLA NORMALITA' ECONOMICA");
	private final JLabel jLabelRiduzioniTitle = titolo("RIDUZIONI");
	/**
	 * Placed in a container only when conRiduzioni is true; otherwise their text can still be set
	 * but is never shown.
	 */
	private final JLabel jLabelRiduzione1Val = new JLabel();
	private final JLabel jLabelRiduzione2Val = new JLabel();

	/**
	 * Tabella di normalita': una riga per indicatore, nell'ordine degli indici del calcolo
	 */
	private final Vector<JLabel> risCongrNormIndVet = new Vector<JLabel>();
	/**
	 * These vectors run parallel to risCongrNormIndVet: index i of each belongs to
	 * indiciNormalitaNE[i]. The first three here join it in the visible row, the other seven form
	 * the crisis heading and detail row.
	 */
	private final Vector<JLabel> labelValoreCalcolatoNormVect = new Vector<JLabel>();
	private final Vector<JLabel> labelValoreMinimoNormVect = new Vector<JLabel>();
	private final Vector<JLabel> labelValoreMassimoNormVect = new Vector<JLabel>();
	private final Vector<JLabel> labelRigaIntestazioneDSNECrisiVect = new Vector<JLabel>();
	private final Vector<JLabel> labelValoreCalcolatoDicituraDSNECrisiVect = new Vector<JLabel>();
	private final Vector<JLabel> labelValoreCalcolatoValoreDSNECrisiVect = new Vector<JLabel>();
	private final Vector<JLabel> labelSogliaRiferimentoDicituraDSNECrisiVect = new Vector<JLabel>();
	private final Vector<JLabel> labelSogliaRiferimentoValoreDSNECrisiVect = new Vector<JLabel>();
	private final Vector<JLabel> labelMaggiorRicavoDicituraDSNECrisiVect = new Vector<JLabel>();
	private final Vector<JLabel> labelMaggiorRicavoValoreDSNECrisiVect = new Vector<JLabel>();

	public FrmEsito(IndiceNE[] indiciNormalitaNE, boolean conNormalita, boolean conRiduzioni) {
		super(new BorderLayout());
		add(jTabbedPane, BorderLayout.CENTER);
		// Uses the default locale at construction: with Locale.US, 3200 gives "3,200.00" and 12.5
		// gives "12.50".
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);

		// The header has three cells while each correttivo row has two, so the value label spans
		// the remaining columns.
		riga(jPanelAreaCorrettiviCrisi, titolo("CORRETTIVI CRISI"), titolo("Importo"), titolo("Dopo il ricalcolo"));
		for (int i = 0; i < jLabelCorr.length; i++) {
			jLabelCorr[i] = new JLabel("Correttivo crisi " + (i + 1));
			jLabelCorrVal[i] = new JLabel();
			riga(jPanelAreaCorrettiviCrisi, jLabelCorr[i], jLabelCorrVal[i]);
		}
		riga(jPanelAreaCorrettiviCrisi, new JLabel("Ricavo puntuale corretto"), jLabelRicPuntCorrVal, jLabelRicPuntCorrReload);
		riga(jPanelAreaCorrettiviCrisi, new JLabel("Ricavo minimo corretto"), jLabelRicMinCorrVal, jLabelRicMinCorrReload);
		riga(jPanelAreaCorrettiviCrisi, new JLabel("Maggior ricavo ai fini IVA"), jLabelMAggRicPuntIVAVal, jLabelMAggRicPuntIVAReload);
		riga(jPanelAreaCorrettiviCrisi, jLabelMAggRicPuntIRAP, jLabelMAggRicPuntIRAPVal, jLabelMAggRicPuntIRAPReload);
		// Hidden after being filled, so its rows already exist when a caller makes it visible.
		jPanelAreaCorrettiviCrisi.setVisible(false);

		JPanel risultati = pannello();
		riga(risultati, jLabelMessaggioCongruita);
		riga(risultati, jLabelCorrCrisi2);
		riga(risultati, jPanelAreaCorrettiviCrisi);
		riga(risultati, titolo("Indicatore"), titolo("Valore calcolato"), titolo("Soglia"), titolo("Maggior ricavo"));
		for (int i = 0; i < indiciNormalitaNE.length; i++) {
			IndiceNE indice = indiciNormalitaNE[i];
			risCongrNormIndVet.add(new JLabel(indice.getDescrizione()));
			// An index that isn't calcolabile shows "---" instead of a number.
			labelValoreCalcolatoNormVect.add(new JLabel(indice.isCalcolabile() ? nf.format(indice.getValoreCalcolato()) : "---"));
			// The Minimo vector holds the soglia di riferimento and the Massimo vector the maggior
			// ricavo.
			labelValoreMinimoNormVect.add(new JLabel(nf.format(indice.getSogliaRiferimento())));
			labelValoreMassimoNormVect.add(new JLabel(nf.format(indice.getMaggiorRicavo())));
			// Bold heading with no text yet; it gets one when the crisis row of this index is
			// shown.
			labelRigaIntestazioneDSNECrisiVect.add(titolo(""));
			labelValoreCalcolatoDicituraDSNECrisiVect.add(new JLabel("Valore calcolato"));
			labelValoreCalcolatoValoreDSNECrisiVect.add(new JLabel());
			labelSogliaRiferimentoDicituraDSNECrisiVect.add(new JLabel("Soglia di riferimento"));
			labelSogliaRiferimentoValoreDSNECrisiVect.add(new JLabel());
			labelMaggiorRicavoDicituraDSNECrisiVect.add(new JLabel("Maggior ricavo"));
			labelMaggiorRicavoValoreDSNECrisiVect.add(new JLabel());
			// Three rows per index, in this order: values, heading, detail.
			riga(risultati, risCongrNormIndVet.get(i), labelValoreCalcolatoNormVect.get(i), labelValoreMinimoNormVect.get(i),
					labelValoreMassimoNormVect.get(i));
			riga(risultati, labelRigaIntestazioneDSNECrisiVect.get(i));
			riga(risultati, labelValoreCalcolatoDicituraDSNECrisiVect.get(i), labelValoreCalcolatoValoreDSNECrisiVect.get(i),
					labelSogliaRiferimentoDicituraDSNECrisiVect.get(i), labelSogliaRiferimentoValoreDSNECrisiVect.get(i),
					labelMaggiorRicavoDicituraDSNECrisiVect.get(i), labelMaggiorRicavoValoreDSNECrisiVect.get(i));
			// The vectors already hold i+1 elements here, so get(i) is valid.
			nascondiValoriINECorrettoPerCrisi(i);
		}
		// Fixed order: Risultati, Analisi congruita', Analisi normalita', then the optional tabs.
		aggiungiTab("Risultati", risultati);
		aggiungiTab("Analisi congruita'", jLabelAnalisiCongruitaTitle);
		aggiungiTab("Analisi normalita'", jLabelAnalisiNormalitaTitle);
		// false for a study code with K in second place, such as WK23U, which drops these two
		// tabs.
		if (conNormalita) {
			aggiungiTab("Normalita' economica", titolo("NORMALITA' ECONOMICA"));
			aggiungiTab("Coerenza", titolo("COERENZA"));
		}
		// The reduction panel is built only here; with conRiduzioni false the reduction labels
		// exist but sit in no container.
		if (conRiduzioni) {
			JPanel riduzioni = pannello();
			riga(riduzioni, jLabelRiduzioniTitle);
			riga(riduzioni, new JLabel("Riduzione del ricavo puntuale"), jLabelRiduzione1Val);
			riga(riduzioni, new JLabel("Riduzione del ricavo minimo"), jLabelRiduzione2Val);
			aggiungiTab("Riduzioni", riduzioni);
		}
	}

	private static JLabel titolo(String testo) {
		JLabel titolo = new JLabel(testo);
		titolo.setFont(new Font("Dialog", Font.BOLD, 13));
		return titolo;
	}

	private static JPanel pannello() {
		JPanel pannello = new JPanel(new GridBagLayout());
		pannello.setBackground(Color.white);
		return pannello;
	}

	/**
	 * Aggiunge una riga al pannello: l'ultima cella occupa il resto della riga
	 */
	private static void riga(JPanel pannello, JComponent... celle) {
		// A fresh constraint with RELATIVE gridx and gridy, plus REMAINDER on the last cell, makes
		// each call a new row; one cell alone spans the full width and an empty call adds nothing.
		// Reusing c is fine because GridBagLayout copies the constraints on add, and weightx 1.0
		// shares extra width across all columns.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.insets = new Insets(2, 6, 2, 6);
		for (int i = 0; i < celle.length; i++) {
			// For example three cells get widths 1, 1 and REMAINDER.
			c.gridwidth = i == celle.length - 1 ? GridBagConstraints.REMAINDER : 1;
			pannello.add(celle[i], c);
		}
	}

	private void aggiungiTab(String titolo, JComponent contenuto) {
		JPanel pannello = new JPanel(new BorderLayout());
		pannello.setBackground(Color.white);
		// NORTH keeps the content at its preferred height at the top instead of stretching it; the
		// scroll pane handles overflow.
		pannello.add(contenuto, BorderLayout.NORTH);
		jTabbedPane.addTab(titolo, new JScrollPane(pannello));
	}

	/**
	 * Returns the live pane, so tabs added by callers appear after the constructor's ones.
	 */
	public JTabbedPane giveJTabbedPane() {
		return jTabbedPane;
	}

	public void setAreaCorrettiviCrisiVisible(boolean visible) {
		// The labels inside keep their own visibility flags, so a label can report visible while
		// its area is hidden.
		jPanelAreaCorrettiviCrisi.setVisible(visible);
	}

	/**
	 * Nasconde le celle della riga index corrette per la crisi
	 */
	public void nascondiValoriINECorrettoPerCrisi(int index) {
		labelRigaIntestazioneDSNECrisiVect.get(index).setVisible(false);
		labelValoreCalcolatoDicituraDSNECrisiVect.get(index).setVisible(false);
		labelValoreCalcolatoValoreDSNECrisiVect.get(index).setVisible(false);
		labelSogliaRiferimentoDicituraDSNECrisiVect.get(index).setVisible(false);
		labelSogliaRiferimentoValoreDSNECrisiVect.get(index).setVisible(false);
		labelMaggiorRicavoDicituraDSNECrisiVect.get(index).setVisible(false);
		labelMaggiorRicavoValoreDSNECrisiVect.get(index).setVisible(false);
	}

	/**
	 * Equals the length of indiciNormalitaNE given to the constructor, since one label is added
	 * per index.
	 */
	public int getNumIndNormalita() {
		return risCongrNormIndVet.size();
	}

	public JLabel getJLabelMessaggioCongruita() {
		return jLabelMessaggioCongruita;
	}

	public JLabel getJLabelCorrCrisi2() {
		return jLabelCorrCrisi2;
	}

	public JLabel getJLabelCorr1() {
		return jLabelCorr[0];
	}

	public JLabel getJLabelCorr2() {
		return jLabelCorr[1];
	}

	public JLabel getJLabelCorr3() {
		return jLabelCorr[2];
	}

	public JLabel getJLabelCorr4() {
		return jLabelCorr[3];
	}

	public JLabel getJLabelCorr5() {
		return jLabelCorr[4];
	}

	public JLabel getJLabelCorr1Val() {
		return jLabelCorrVal[0];
	}

	public JLabel getJLabelCorr2Val() {
		return jLabelCorrVal[1];
	}

	public JLabel getJLabelCorr3Val() {
		return jLabelCorrVal[2];
	}

	public JLabel getJLabelCorr4Val() {
		return jLabelCorrVal[3];
	}

	public JLabel getJLabelCorr5Val() {
		return jLabelCorrVal[4];
	}

	public JLabel getJLabelRicPuntCorrVal() {
		return jLabelRicPuntCorrVal;
	}

	public JLabel getJLabelRicPuntCorrReload() {
		return jLabelRicPuntCorrReload;
	}

	public JLabel getJLabelRicMinCorrVal() {
		return jLabelRicMinCorrVal;
	}

	public JLabel getJLabelRicMinCorrReload() {
		return jLabelRicMinCorrReload;
	}

	public JLabel getJLabelMAggRicPuntIVAVal() {
		return jLabelMAggRicPuntIVAVal;
	}

	public JLabel getJLabelMAggRicPuntIVAReload() {
		return jLabelMAggRicPuntIVAReload;
	}

	public JLabel getJLabelMAggRicPuntIRAP() {
		return jLabelMAggRicPuntIRAP;
	}

	public JLabel getJLabelMAggRicPuntIRAPVal() {
		return jLabelMAggRicPuntIRAPVal;
	}

	public JLabel getJLabelMAggRicPuntIRAPReload() {
		return jLabelMAggRicPuntIRAPReload;
	}

	public JLabel getJLabelAnalisiCongruitaTitle() {
		return jLabelAnalisiCongruitaTitle;
	}

	public JLabel getJLabelAnalisiNormalitaTitle() {
		return jLabelAnalisiNormalitaTitle;
	}

	public JLabel getJLabelRiduzioniTitle() {
		return jLabelRiduzioniTitle;
	}

	public JLabel getJLabelRiduzione1Val() {
		return jLabelRiduzione1Val;
	}

	public JLabel getJLabelRiduzione2Val() {
		return jLabelRiduzione2Val;
	}

	/**
	 * The vector getters return the fields themselves, so a caller's edits to an element change
	 * the shown label.
	 */
	public Vector<JLabel> getRisCongrNormIndVet() {
		return risCongrNormIndVet;
	}

	public Vector<JLabel> getLabelValoreCalcolatoNormVect() {
		return labelValoreCalcolatoNormVect;
	}

	public Vector<JLabel> getLabelValoreMinimoNormVect() {
		return labelValoreMinimoNormVect;
	}

	public Vector<JLabel> getLabelValoreMassimoNormVect() {
		return labelValoreMassimoNormVect;
	}

	public Vector<JLabel> getLabelRigaIntestazioneDSNECrisiVect() {
		return labelRigaIntestazioneDSNECrisiVect;
	}

	public Vector<JLabel> getLabelValoreCalcolatoDicituraDSNECrisiVect() {
		return labelValoreCalcolatoDicituraDSNECrisiVect;
	}

	public Vector<JLabel> getLabelValoreCalcolatoValoreDSNECrisiVect() {
		return labelValoreCalcolatoValoreDSNECrisiVect;
	}

	public Vector<JLabel> getLabelSogliaRiferimentoDicituraDSNECrisiVect() {
		return labelSogliaRiferimentoDicituraDSNECrisiVect;
	}

	public Vector<JLabel> getLabelSogliaRiferimentoValoreDSNECrisiVect() {
		return labelSogliaRiferimentoValoreDSNECrisiVect;
	}

	public Vector<JLabel> getLabelMaggiorRicavoDicituraDSNECrisiVect() {
		return labelMaggiorRicavoDicituraDSNECrisiVect;
	}

	public Vector<JLabel> getLabelMaggiorRicavoValoreDSNECrisiVect() {
		return labelMaggiorRicavoValoreDSNECrisiVect;
	}

	/**
	 * Never added to a container by this class.
	 */
	public JTabbedPane getJTabbedPaneTerritorialita() {
		return jTabbedPaneTerritorialita;
	}

	public String getTitoloTabbedTerritorialita() {
		return titoloTabbedTerritorialita;
	}

	public JLabel getTerritorialitaCorr3() {
		return territorialitaCorr3;
	}

	/**
	 * Replaces any earlier label; the panel does not add it anywhere.
	 */
	public void setTerritorialitaCorr3(JLabel territorialitaCorr3) {
		this.territorialitaCorr3 = territorialitaCorr3;
	}
}
