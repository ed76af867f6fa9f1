/*
 * Builds an ExpressionTree from a query string by recursive descent over Scanner tokens: parseExp
 * collects whole expressions under a RootNode, readE folds binary operators by precedence, and
 * readT decides which kind of term the next token starts. All calls share one scanner that serves
 * as a pushback stack. readT often edits a token in place and pushes it back with saveToken, so
 * the next read sees it as a simpler term and the order of pushes fixes the order of reads.
 */
package com.gardetix.jellyfish.solr.qparser;

import java.util.Stack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

import com.gardetix.jellyfish.solr.qparser.ExpressionTree.ExpNode;
import com.gardetix.jellyfish.solr.qparser.ExpressionTree.FieldNode;
import com.gardetix.jellyfish.solr.qparser.ExpressionTree.GroupNode;
import com.gardetix.jellyfish.solr.qparser.ExpressionTree.RootNode;
import com.gardetix.jellyfish.solr.qparser.Scanner.Token;

public class Parser {
	private final Logger logger = LoggerFactory.getLogger(Parser.class);
	private final boolean lowercaseOperators;

	public Parser(boolean lowercaseOperators) {
		this.lowercaseOperators = lowercaseOperators;
	}

	public ExpNode parse(String userQuery) throws ParseException {
		Scanner scanner = new Scanner(userQuery);
		ExpNode root = parseExp(scanner);
		return root;
	}

	ExpNode parseExp(Scanner scanner) throws ParseException {
		RootNode root = new RootNode();
		do {
			logger.trace("root");
			ExpNode exp = readE(scanner);
			root.add(exp);
		} while (scanner.hasMoreTokens());
		return root;
	}

	ExpNode readT(Scanner scanner) throws ParseException {
		ExpressionTree.ExpNode exp;

		if (!scanner.hasMoreTokens())
			return new ExpressionTree.NOPNode();

		Token t = scanner.nextToken();
		if (hasUnaryOperator(t)) {
			logger.trace("unary op");
			// The sign comes from must, or from a leading + or - in raw, which wins. must is
			// cleared and the sign is stripped from raw, val and rawField so the pushed-back token
			// is not taken as unary a second time.
			char op = t.must;
			t.must = 0;
			if(t.raw.startsWith("+") || t.raw.startsWith("-")) {
				op = t.raw.charAt(0);
				t.raw = t.raw.substring(1);
				if(t.val != null && t.val.startsWith(String.valueOf(op))) {
					t.val = t.val.substring(1);
				}
				if(t.rawField != null && (t.rawField.startsWith("+") || t.rawField.startsWith("-"))) {
					t.rawField = t.rawField.substring(1);
				}
			}
			// pushing back into scanner
			scanner.saveToken(t);
			// Precedence 5 is above every binary operator, so the sign covers only the next term:
			// -a AND b gives AND(-a, b).
			ExpNode next = readE(scanner, 5);
			exp = new ExpressionTree.UnaryOperatorNode("" + op, next);
		} else if (isGroup(t)) {
			logger.trace("group");
			// For (title:foo the ( is removed from rawField and raw. For (foo, including what the
			// field branch leaves of title:(foo, it is removed from raw and val.
			if(isGroupedBeforeField(t)) {
				t.rawField = t.rawField.substring(1);
				t.raw = t.raw.substring(1);
			} else {
				t.raw = t.raw.substring(1);
				t.val = t.val.substring(1);
			}
			t.hasSpecialSyntax = (t.field != null || t.raw.endsWith(")") || hasUnaryOperator(t));
			// pushing back to scanner
			scanner.saveToken(t);

			exp = (new ExpressionTree.GroupNode());

			/*
			 * Parentheses are placed in the same class as the special
			 * operators.
			 * 
			 * To handle a group, perform manual bracket counting and take
			 * the entire group in one iteration.
			 */

			Token current = null;
			
			// save the tokens of the group for later
			Stack<Token> groupedTokens = new Stack<Token>();

			// integer to keep track of how deep down we have gone
			// at the start of a new group
			int depth = 1;
			// depth starts at 1 for the removed opening paren and adds ( minus ) per token, with
			// quoted text and )( pairs stripped first. Example: (a (b c)) reads a at depth 1, (b
			// at 2 and c)) at 0, where the loop stops.
			do {
				current = scanner.nextToken();
				String stripped = (current.raw != null ? current.raw.replaceAll("\".*\"|\\)\\(","") : "");
				logger.debug("unquoted: {}", stripped);
				depth += StringUtils.countOccurrencesOf(stripped, "(");
				depth -= StringUtils.countOccurrencesOf(stripped, ")");
				// A token with null raw is an enclosing group's end marker, so the scan stops and
				// leaves it in place.
				if (current.raw == null) {
					scanner.saveToken(current);
					break;
				}
				
				logger.trace("iterating through groups, current depth {}", depth);
				if (current != null) {
					groupedTokens.push(current);
				}
			} while (scanner.hasMoreTokens() && depth > 0);
			
			// unwind one ")", we do not need it
			if(current != null && current.raw != null && current.raw.endsWith(")")) {
				current.raw = current.raw.substring(0, current.raw.length() - 1);
			}
			if(current != null && current.val != null && current.val.endsWith(")")) {
				current.val = current.val.substring(0, current.val.length() - 1);
			}
			
			// marker token for the end of the group
			Token endOfGroup = new Token();
			// saveToken pushes to the front, so the marker goes in first and the stack pops
			// last-to-first, leaving the group's tokens in their original order ahead of the
			// marker.
			scanner.saveToken(endOfGroup);
			while(!groupedTokens.isEmpty()) {
				// popping the stack restores the original token order
				scanner.saveToken(groupedTokens.pop());
			}
			
			// Stops only on this group's own marker, compared by identity because every marker is
			// an empty Token.
			while (true) {
				logger.trace("recursion");
				ExpNode grouped = readE(scanner, 0);
				((GroupNode)exp).addNode(grouped);
				Token peek = scanner.nextToken();
				if(peek == endOfGroup) {
					logger.trace("end group #" + endOfGroup);
					break;
				}
				if(peek != null && peek != endOfGroup) {
					scanner.saveToken(peek);
				}
			}
		} else if (isField(t)) {
			logger.trace("field");
			// Clearing the field and cutting raw after the colon makes the pushed-back token a
			// plain term. Calling readT rather than readE means the field covers one term, so
			// title:a AND b gives AND(title:a, b).
			String fieldName = t.field;
			t.field = null;
			t.raw = t.raw.substring(t.raw.indexOf(':') + 1);
			scanner.saveToken(t);
			exp = new FieldNode(fieldName, readT(scanner));
		} else if(t.hasSpecialSyntax && t.raw.endsWith(")")) {
			logger.trace("value (end group)");
			String val = t.val != null ? t.val : t.raw;
			// remove the last paranthesis		
			val = val.substring(0, val.length() - 1);
			logger.debug("endgroup value: {}", val);
			exp = new ExpressionTree.ValueNode(val);			
		} else if (t.val.equals("NOT") || lowercaseOperators && t.val.equals("not")) {
			ExpNode next = readE(scanner, 5);
			exp = new ExpressionTree.UnaryOperatorNode(t.val + " ", next);
		} else {
			logger.trace("value");
			exp = new ExpressionTree.ValueNode(t.isPhrase ? "\"" + t.val + "\""
					: t.val);
		}
		return exp;
	}

	/**
	 * readE binds higher values tighter, so OR (2) binds tighter than AND (1), TO (3) binds
	 * tightest, and non-operators get 0.
	 */
	int precedence(Token t) {
		if (!isOperator(t))
			return 0;
		if ("AND".equals(t.raw) || lowercaseOperators && "and".equals(t.raw)) {
			return 1;
		} else if ("OR".equals(t.raw) || lowercaseOperators && "or".equals(t.raw)) {
			return 2;
		} else if ("TO".equals(t.raw) || lowercaseOperators && "to".equals(t.raw)) {
			return 3;
		}
		return 0;
	}

	ExpNode readE(Scanner scanner) throws ParseException {
		return readE(scanner, 0);
	}

	/**
	 * An operator is folded only while its precedence exceeds prec, and its right side is read at
	 * that precedence. Example: a AND b OR c takes AND (1 > 0), then reads b OR c at level 1,
	 * where OR (2 > 1) binds, giving AND(a, OR(b, c)).
	 */
	ExpNode readE(Scanner scanner, int prec) throws ParseException {

		ExpNode exp = readT(scanner);
		if (!scanner.hasMoreTokens())
			return exp;

		Token t = scanner.nextToken();
		if (isOperator(t)) {
			logger.trace("operator");

			// An operator that is the last token is not consumed; it is pushed back and later read
			// as a plain value.
			while (scanner.hasMoreTokens()) {
				int newPrec = precedence(t);
				if (newPrec <= prec) {
					break;
				}
				ExpNode rhs = readE(scanner, newPrec);
				exp = new ExpressionTree.CompoundNode(t.raw, exp, rhs);
				t = scanner.nextToken();
			}
		}

		// push back the token that was read ahead
		if(t != null) {
			scanner.saveToken(t);
		}

		return exp;

	}
	
	private boolean hasUnaryOperator(Token t) {
		return (t.raw != null && !t.isPhrase && (t.raw.startsWith("+") || t.raw.startsWith("-")))
				|| (t.hasSpecialSyntax && t.must != 0);
	}

	private boolean isField(Token t) {
		return t.field != null && !t.raw.startsWith("(");
	}
	
	private boolean isGroupedBeforeField(Token t) {
		return t.field != null && t.rawField.startsWith("(");
	}

	private boolean isGroup(Token t) {
		if(t.field != null) {
			return isGroupedBeforeField(t);
		}
		return t.hasSpecialSyntax && t.val.startsWith("(");
	}

	private boolean isOperator(Token t) {
		return "OR".equals(t.raw) || "AND".equals(t.raw) || "TO".equals(t.raw)
				|| lowercaseOperators
				&& ("or".equals(t.raw) || "and".equals(t.raw) || "to".equals(t.raw));
	}
}
