/*
 * Writes the three deal tables that the game reads from res/raw: carddata, carddata2 and carddata3,
 * with 7605, 7097 and 5299 deals, so that every deal index up to 20000 is there. A deal is the 52
 * cards as two lower-case hex digits each (suit 0 to 3, then value 2 to e, e for the ace), in the
 * order of a shuffle from a fixed seed, so every build writes the same tables. The game's own tables
 * are not in this repository, and these deals are not checked for solvability.
 * Maven runs it before aapt: java src/build/DealTables.java <res folder>/raw
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class DealTables {

	public static void main(String[] args) throws IOException {
		Path raw = Paths.get(args[0]);
		Files.createDirectories(raw);
		String[] tables = {"carddata", "carddata2", "carddata3"};
		int[] deals = {7605, 7097, 5299};
		Random random = new Random(1);
		List<String> cards = new ArrayList<String>();
		for (int suit = 0; suit < 4; suit++) {
			for (int value = 2; value <= 14; value++) {
				cards.add(Integer.toHexString(suit) + Integer.toHexString(value));
			}
		}
		for (int t = 0; t < tables.length; t++) {
			StringBuilder table = new StringBuilder();
			for (int d = 0; d < deals[t]; d++) {
				Collections.shuffle(cards, random);
				for (String card : cards) table.append(card);
			}
			Files.write(raw.resolve(tables[t]), table.toString().getBytes(StandardCharsets.US_ASCII));
		}
	}
}
