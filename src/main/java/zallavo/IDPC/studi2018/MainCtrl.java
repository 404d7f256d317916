/*
 * Reads a properties file given as the only argument, builds a field model for each key that
 * campiEsito.properties lists and the input contains, runs Calcolo on the whole input and builds
 * the FrmEsito panel from its normalita indices and flags. The input, the calculation and the
 * field map then go to FiltroEsitoCtrlAggiungiCrisi, which edits the panel before it is returned.
 * main shows the result in a window; any exception on the way is printed, shown in a dialog when a
 * display exists, and ends the process with status 1.
 */
package zallavo.IDPC.studi2018;

import java.awt.GraphicsEnvironment;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import zallavo.IDPC.studi2018.crisi.filtri.esitovisuale.FiltroEsitoCtrlAggiungiCrisi;
import zallavo.IDPC.studi2018.modelSession.Esito;
import zallavo.IDPC.studi2018.viewWin.FrmEsito;
import zallavo.IDTE.studi2018.beansModel.GericoModel;
import zallavo.IDTE.studi2018.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2018.motore.calcolo.adreg.Calcolo;

/**
 * Avvio: legge l'input dell'esito (un file properties), crea campi, calcolo, esito e pannello,
 * esegue il filtro dei correttivi crisi e mostra il pannello in una finestra.
 */
public class MainCtrl {

	/**
	 * Prefix for the simple class names in campiEsito.properties: a value ValutaNumericModel loads
	 * zallavo.IDTE.studi2018.beansModel.ValutaNumericModel.
	 */
	private static final String PACCHETTO_MODELLI = "zallavo.IDTE.studi2018.beansModel.";

	public static void main(String[] args) {
		try {
			if (args.length != 1)
				throw new IllegalArgumentException("uso: java -jar studi2018.jar <file di input dell'esito>");
			// The panel is built here on the main thread; only the frame is made on the event
			// thread, and exceptions thrown there fall outside this try.
			final FrmEsito frmEsito = creaEsito(leggiInput(args[0]));
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JFrame frame = new JFrame("Esito");
					frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
					frame.getContentPane().add(frmEsito);
					frame.setSize(900, 700);
					frame.setVisible(true);
				}
			});
		} catch (Exception e) {
			System.err.println("Errore: " + e);
			// showMessageDialog throws HeadlessException without a display, so the dialog is
			// skipped and only the printed error remains.
			if (!GraphicsEnvironment.isHeadless())
				JOptionPane.showMessageDialog(null, e.toString(), "Errore", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
	}

	public static Properties leggiInput(String nomeFile) throws IOException {
		Properties input = new Properties();
		// A UTF-8 reader rather than an InputStream, which Properties would read as ISO-8859-1.
		try (Reader reader = new InputStreamReader(new FileInputStream(nomeFile), "UTF-8")) {
			input.load(reader);
		}
		return input;
	}

	/**
	 * I campi della maschera presenti nell'input, ognuno con il modello che gli da'
	 * campiEsito.properties; gli altri valori dell'input sono del calcolo.
	 */
	public static FrmEsito creaEsito(Properties input) throws Exception {
		Properties definizioneCampi = new Properties();
		try (InputStream in = MainCtrl.class.getResourceAsStream("campiEsito.properties")) {
			definizioneCampi.load(in);
		}
		Hashtable<String, GericoModel> hashCampi = new Hashtable<String, GericoModel>();
		for (String campo : definizioneCampi.stringPropertyNames()) {
			if (input.getProperty(campo) != null) {
				// The named class needs a public no-argument constructor; an unknown name fails
				// with ClassNotFoundException.
				GericoModel modello = (GericoModel) Class.forName(PACCHETTO_MODELLI + definizioneCampi.getProperty(campo)).newInstance();
				modello.setValue(input.getProperty(campo).trim());
				hashCampi.put(campo, modello);
			}
		}

		Calcolo calcolo = new Calcolo(input);
		Esito esito = new Esito(calcolo);
		String codStudio = input.getProperty("CodiceStudio");
		// Only the trimmed value "1" counts; a missing key falls back to "" and gives NON CONGRUO.
		boolean congruo = "1".equals(input.getProperty("KFCONG", "").trim());
		Calcolo.CalcoloConRiduzione calcoloConRiduzione = calcolo.getCalcoloConRiduzione();
		// For example KFCONG=1, or CalcoloConRiduzione absent or 0, leaves out the Riduzioni tab.
		boolean conRiduzioni = !congruo && calcoloConRiduzione != null && calcoloConRiduzione.isApplicabile();
		FrmEsito frmEsito = new FrmEsito(calcolo.getIndiciNormalitaNE(),
				!CodiciStudio.CodiciStudioService.isNoNormalita(codStudio, calcolo.tipoReddito), conRiduzioni);
		frmEsito.getJLabelMessaggioCongruita().setText(congruo ? "CONGRUO" : "NON CONGRUO");

		Vector<Object> paramDaMainCtrl = new Vector<Object>();
		paramDaMainCtrl.add(input);
		paramDaMainCtrl.add(calcolo);
		paramDaMainCtrl.add(hashCampi);
		// Runs after the label text is set, since the filter may replace it, as the tests expect
		// with CONGRUO PER EFFETTO DEI CORRETTIVI CRISI.
		new FiltroEsitoCtrlAggiungiCrisi().filtra(paramDaMainCtrl, frmEsito, esito, new ArrayList<String>());
		return frmEsito;
	}
}
