// Stand-in del motore di calcolo: i nomi dei campi del quadro F usati dai filtri.
package zallavo.IDTE.studi2018.motore.common.calcolo.elementicontabili;

public class CalcoliQuadroF {

	public enum Campo {
		F01401_NEW
	}
}
