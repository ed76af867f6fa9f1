/*
 * Splits a query string into tokens once, at construction, then serves them from the front of a
 * list that callers can push tokens back onto. For each token, tokenize skips whitespace, records
 * a leading + or - as must and detects a field prefix with getFieldName. It then collects
 * characters until unquoted whitespace or a closing quote, flagging query special characters along
 * the way.
 */
package com.gardetix.jellyfish.solr.qparser;

import java.util.ArrayList;
import java.util.List;

public class Scanner {
	public static class Token {
		protected String field;
		protected String rawField;
		protected boolean isPhrase;
		protected boolean hasWhitespace;
		protected boolean hasSpecialSyntax;
		protected boolean syntaxError;
		protected char must;
		protected String val;
		protected String raw;

		boolean isBareWord() {
			return must == 0 && !isPhrase;
		}
	}
	private List<Token> tokens;
	
	private final String query;
	
	public Scanner(String query) {
		this.query = query;
		init();
	}
	
	public void init() {
		tokens = tokenize(query, false);
	}
	
	public Token nextToken() {
		if (hasMoreTokens()) {
			return tokens.remove(0);
		}
		return null;
	}
	
	/**
	 * Inserts at the front, so pushed tokens come back last-in first-out, ahead of every unread
	 * token.
	 */
	public void saveToken(Token t) {
		tokens.add(0, t);
	}
	
	
	public boolean hasMoreTokens() {
		return !tokens.isEmpty();
	}

	private List<Token> tokenize(String s, boolean ignoreQuote) {
	    ArrayList<Token> lst = new ArrayList<Token>(4);
	    int pos=0, end=s.length();
	    char ch=0;
	    while (pos < end) {
	      Token token = new Token();
	      char inString=0;
	      boolean disallowUserField=true;
	      ch = s.charAt(pos);

	      while (Character.isWhitespace(ch)) {
	        if (++pos >= end) break;
	        ch = s.charAt(pos);
	      }
	      
	      int start=pos;

	      // A sign counts as must only if another character follows it; raw still begins at the
	      // sign because start was recorded first.
	      if ((ch=='+' || ch=='-') && pos+1<end) {
	        token.must = ch;
	        pos++;
	      }

	      token.field = getFieldName(s, pos, end);
	      if (token.field != null) {
	    	disallowUserField = false;
	        int colon = s.indexOf(':',pos);	        
	        token.rawField = s.substring(pos, colon);
	        // Moves pos just past the colon. rawField keeps any leading ( that getFieldName
	        // skipped, which the parser uses to spot (field:value groups.
	        pos += colon - pos;
	        pos++;
	      }

	      if (pos >= end) break;

	      ch = s.charAt(pos);

	      if (!ignoreQuote && ch == '"') {
	        // skip initial quote
	        token.isPhrase = true;
	        inString = '"';
	        pos++;
	      }

	      StringBuilder sb = new StringBuilder();
	      while (pos < end) {
	    	  
	    	ch = s.charAt(pos++);
	        // A backslash and the following character are copied together, so an escaped quote,
	        // space or special character neither ends the token nor sets the flag.
	        if (ch == '\\') {
	          sb.append(ch);
	          if (pos < end) {
	            ch = s.charAt(pos++);
	            sb.append(ch);
	          } else {
	        	sb.append(ch);
	          }
	        } else {
	          if (inString != 0 && ch == inString) {
	            inString = 0;
	            break;
	          }

	          // Stepping pos back leaves the space out of raw and hands it to the next token's
	          // whitespace skip.
	          if (Character.isWhitespace(ch)) {
	            token.hasWhitespace = true;
	            if (inString == 0) {
	              pos--;
	              break;
	            }
	          }

	          if (inString == 0) {
	            switch(ch) {
	              case '*' : // fallthrough
	              case '(' : // fallthrough
	              case ')' : // fallthrough
	              case '~' : // fallthrough
	              case '[' : // fallthrough
	              case '{' : // fallthrough
	              case ']' : // fallthrough
	              case '}' : // fallthrough
	              case ':' : // fallthrough
	              case '?' : // fallthrough
	              case '-' : // fallthrough
	              case '|' : // fallthrough
	              case '&' : // fallthrough
	              case '/' : // fallthrough
	              case '!' : // fallthrough
	              case '^' : // fallthrough
	              case '+' : // fallthrough
	              case '"' : token.hasSpecialSyntax=true; break;
	              default:
	            }
	          } else if (ch=='"') {
	            // if in a string, backslash escape the quote
	            sb.append('\\');  // append an extra backslash
	          }
	          
	          sb.append(ch);
	        }
	      }

	      token.val = sb.toString();
	      
	      if (token.isPhrase) {
	        if (inString!=0) {
	          // unbalanced quotes: tokenize again, ignoring quotes
	          return tokenize(s,true);
	        }

	        // special syntax inside a phrase is not treated as such
	        token.hasSpecialSyntax = false;
	      } else if (token.val.length() == 0) {
	        token.syntaxError=true;
	        
	        // An empty non-phrase value, such as a lone - before a space in a - b, becomes the
	        // escaped sign itself; with no sign the token is dropped.
	        if (token.must != 0) {
	          token.val = "\\"+token.must;
	          token.must = 0;
	          token.hasSpecialSyntax = true;
	        } else {
	          token = null;
	        }
	      }

	      if (token != null) {
	        
	    	if(disallowUserField) {
	    		token.raw = s.substring(start,pos);
		        if(!"*:*".equals(token.raw)) {
		        }
	    	} else {
	    		token.raw = s.substring(start,pos);
	    	}
	        lst.add(token);
	      }
	    }

	    return lst;
	}

	/**
	 * Uses the first colon at or after pos, which must have a non-space character after it.
	 * Leading ( + - are skipped, then the name needs an identifier character followed only by
	 * identifier characters, - or . up to the colon. Example: (+title:foo gives title, while a b:c
	 * and title: give null.
	 */
	public String getFieldName(String s, int pos, int end) {
	    if (pos >= end) return null;
	    int p = pos;
	    int colon = s.indexOf(':', pos);
	    if(colon > pos && colon+1 < end && !Character.isWhitespace(s.charAt(colon+1))){
    		char ch = s.charAt(p++);
    		while((ch == '(' || ch == '+' || ch == '-') && pos < end) {
    			ch = s.charAt(p++);
    			pos++;
    		}
    		if (Character.isJavaIdentifierPart(ch)) {
		        while (p< colon) {
		          ch = s.charAt(p++);
		          if (!(Character.isJavaIdentifierPart(ch) || ch=='-' || ch=='.' )) return null;
		        }
		        String fname = s.substring(pos,p);
		        return fname;
    		}
	    }
	    return null;
	}
}
