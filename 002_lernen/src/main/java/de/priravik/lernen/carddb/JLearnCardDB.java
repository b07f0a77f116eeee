package de.priravik.lernen.carddb;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

import org.apache.log4j.Logger;

/**
 * Klasse zum Verwalten einer Datenbank fuer Themen und deren Karteikaerten.
 */
public class JLearnCardDB implements IJLearnCardBoxListener
{
   private static Logger logger = Logger.getLogger (JLearnCardDB.class);
   private int currentBox = 0; // Index der aktuell, gewaehlten Stapels (0-5)
   /**
    * Six boxes, indices 0 to 5. Each box gets this object as its listener. The array is reused for
    * every topic and only emptied, never replaced.
    */
   private JLearnCardBox[] cardIndexBox = new JLearnCardBox[6]; // speichert fuer
                                                                // das ausgewaehlte
                                                                // Topic die
                                                                // Karteikarten
   private JLearnCardBox box;
   /**
    * Topic names in the order their headers appear in the file.
    */
   private Vector topics = new Vector (20); // Enthaelt alle Themen der aktuell
                                            // eingelesenen Datenbank
   private String dbName; // Name der eingelesenen Datenbank
   private String currentTopic; // aktuelles Topic
   private boolean isReady = false; // speichert Flag, ob eine Datenbank
                                    // eingelesen und ein Topic gewaehlt ist
   private IJLearnCardDBListener listener; // Listener, um informiert zu werden,
                                           // wenn Karteikarten bewegt wurden
   private static final String CRLF = System.getProperty ("line.separator");

   /**
    * Konstruktor
    */
   public JLearnCardDB ()
   {
      if (logger.isDebugEnabled ())
      {
         logger.debug ("<Konstruktor()>  Eintritt");
      }

      cardIndexBox[0] = new JLearnCardBox (this, 0, 70);
      cardIndexBox[1] = new JLearnCardBox (this, 1, 140);
      cardIndexBox[2] = new JLearnCardBox (this, 2, 350);
      cardIndexBox[3] = new JLearnCardBox (this, 3, 560);
      cardIndexBox[4] = new JLearnCardBox (this, 4, 980);
      cardIndexBox[5] = new JLearnCardBox (this, 5, 2500);

      if (logger.isDebugEnabled ())
      {
         logger.debug ("<Konstruktor()>  Verlassen");
      }
   }

   /**
    * Methode zum Einlesen einer Datenbank.
    * 
    * @param dbName Name der Datenbankdatei.
    * @throws Exception
    */
   public void readDB (String dbName) throws Exception
   {
      if (logger.isDebugEnabled ())
      {
         logger.debug ("<readDB(" + dbName + ")>  Eintritt");
      }

      // Gibt es einen Datenbanknamen ?
      if (dbName == null || dbName.trim ().length () == 0)
      {
         throw new IllegalArgumentException ("Der Datenbankname darf nicht NULL oder leer sein.");
      }

      // aktuelles Topic speichern
      this.saveCurrentTopic (false);

      // Stapel leeren
      for (int i = 0; i < 6; i++)
      {
         cardIndexBox[i].clearEntrys ();
      }

      // Allgemeine Membervariablen zuruecksetzen
      this.clear ();
      this.dbName = dbName;

      // Themen der Datenbank einlesen
      LineNumberReader lnr = null;

      try
      {
         lnr = new LineNumberReader (new InputStreamReader (new FileInputStream (dbName), "ISO-8859-1"));

         String zeile = lnr.readLine ();
         while (zeile != null)
         {
            // Lines are trimmed here, so indented headers and comments are recognised in this
            // pass.
            zeile = zeile.trim ();

            // Kommentarzeile oder Leerzeile ignorieren
            if (zeile.startsWith ("#") || zeile.startsWith (";") || zeile.length () == 0)
            {
               zeile = lnr.readLine ();
               continue;
            }

            // Wenn die Zeile ein Topic entsprechend ist, dann Topic einlesen
            if (zeile.startsWith ("["))
            {
               // The first and last characters are cut off whatever they are, so a header must end
               // in "]" with nothing after it.
               topics.add (zeile.substring (1, zeile.length () - 1));
            }

            zeile = lnr.readLine ();
         }
      }
      finally
      {
         if (lnr != null)
         {
            lnr.close ();
         }
      }

      // Bei korrekt gelesener Datenbank kann nun das erste Topic gewaehlt
      // werden
      this.chooseTopic ((String) topics.get (0));

      if (logger.isDebugEnabled ())
      {
         logger.debug ("<readDB(" + dbName + ")>  Verlassen");
      }
   }

   /**
    * Liefert die naechste zu lernende JLearnCard aus der aktuellen Kartenbox
    * zurueck.
    * 
    * @return JLearnCard mit Kartenuebersetzung.
    */
   public JLearnCard getNextCard ()
   {
      if (logger.isDebugEnabled ())
      {
         logger.debug ("<getNextCard>  Eintritt");
      }

      // Ist eine Datenbank eingelesen worden ?
      if (isReady == false)
      {
         throw new IllegalStateException ("Es ist noch keine Datenbank " + "eingelesen oder kein Topic ausgewaehlt.");
      }

      // Ist nach removeTopic kein Topic mehr gewaehlt, gibt es keine Box und keine Karte
      JLearnCard result = (box == null) ? null : box.nextCard ();

      if (logger.isDebugEnabled ())
      {
         logger.debug ("<getNextCard>  Verlassen mit Ergebnis: " + result);
      }

      return result;
   }

   /**
    * Setzt die Kartenbox, die vom Tool als aktuelle Box verwendet werden
    * soll/darf. Der erlaubte Bereicht liegt zwischen 0 und 5.
    * 
    * @param newBox Index der neuen Karteikasten.
    */
   public void setCurrentCardBox (int newBox)
   {
      if (logger.isDebugEnabled ())
      {
         logger.debug ("<setCurrentCardBox(" + newBox + ")>  Eintritt");
      }

      // Ist eine Datenbank eingelesen worden ?
      if (isReady == false)
      {
         throw new IllegalStateException ("Es ist noch keine Datenbank eingelesen oder kein Topic ausgewaehlt.");
      }

      // Ist der zul. Bereich fuer den Boxindex eingehalten
      if (newBox < 0 || newBox > 5)
      {
         throw new IllegalArgumentException ("Boxindex ausserhalb des gueltigen Bereichs: " + newBox);
      }

      // Speichner aktuellen Index
      int oldBox = currentBox;

      // alte Box resetten (d.h. noch nicht verarbeitete Karteikarten
      // zurueckstellen)
      cardIndexBox[oldBox].reset ();

      // Box wechseln
      currentBox = newBox;
      cardIndexBox[newBox].calc (); // aktuelle Werte vor Verarbeitung ermitteln
      box = cardIndexBox[newBox];

      // Registrierte Listener informieren
      if (listener != null)
      {
         // The listener gets 1-based box numbers, e.g. a switch from index 2 to index 4 is
         // reported as 3 to 5.
         listener.boxChanged (oldBox + 1, newBox + 1);
      }

      if (logger.isDebugEnabled ())
      {
         logger.debug ("<setCurrentCardBox(" + newBox + ")>  Verlassen");
      }
   }

   /**
    * Liefert den Index des aktuellen Kartenstapels zurueck.
    * 
    * @return Index des Kartenstapels.
    */
   public int getCurrentCardBox ()
   {
      if (logger.isDebugEnabled ())
      {
         logger.debug ("<getCurrentCardBox()>  Eintritt");
      }

      if (logger.isDebugEnabled ())
      {
         logger.debug ("<getCurrentCardBox()>  Verlassen it Ergebnis: " + currentBox);
      }

      return currentBox;
   }

   /**
    * Diese Methode verschiebt eine uebergebene Karteikarte auf die naechste
    * hoehere Kartenbox (maximal die Box mit Index 5).
    * 
    * @param card Karteikarte, die hochgestuft werden soll.
    */
   public void moveCardUp (JLearnCard card)
   {
      if (logger.isDebugEnabled ())
      {
         logger.debug ("<moveCardUp(" + card + ")>  Eintritt");
      }

      // Ist eine Datenbank eingelesen worden ?
      if (isReady == false)
      {
         throw new IllegalStateException ("Es ist noch keine Datenbank eingelesen oder kein Topic ausgewaehlt.");
      }

      // Die Karteikarte wird ggf. auf die naechste hoehere Box geschoben
      if (card.getBoxnumber () == 5)
      {
         // The card stays in its current box.
         box.moveCardBack (card);
      }
      else
      {
         // This takes out the last card handed out by box, so card must be the one just returned
         // by getNextCard.
         box.removeLastCard ();
         // The unchanged box number is used as the target index. The card is added first and
         // renumbered afterwards.
         cardIndexBox[card.getBoxnumber ()].addCard (card);
         card.setBoxnumber (card.getBoxnumber () + 1);
      }

      // Registrierte Listener informieren
      if (listener != null)
      {
         // These numbers come from currentBox, not from the card. For example, currentBox 2
         // reports 3 to 4, even when the card stayed where it was.
         listener.moveCardToBox (card, currentBox + 1, currentBox + 2);
      }

      if (logger.isDebugEnabled ())
      {
         logger.debug ("<moveCardUp(" + card + ")>  Verlassen");
      }
   }

   /**
    * Diese Methode verschiebt eine uebergebene Karteikarte auf die erste
    * Kartenbox (Index 0).
    * 
    * @param card Karteikarte, die zurueckgestuft werden soll.
    */
   public void moveCardDown (JLearnCard card)
   {
      if (logger.isDebugEnabled ())
      {
         logger.debug ("<moveCardDown(" + card + ")>  Eintritt");
      }

      // Ist eine Datenbank eingelesen worden ?
      if (isReady == false)
      {
         throw new IllegalStateException ("Es ist noch keine Datenbank eingelesen oder kein Topic ausgewaehlt.");
      }

      // Die Karteikarte ggf. wieder nach unten placieren
      if (card.getBoxnumber () == 1)
      {
         box.moveCardBack (card);
      }
      else
      {
         box.removeLastCard ();
         cardIndexBox[0].addCard (card);
         card.setBoxnumber (1);
      }

      // Registrierte Listener informieren
      if (listener != null)
      {
         // The target is always reported as box 1.
         listener.moveCardToBox (card, currentBox + 1, 1);
      }

      if (logger.isDebugEnabled ())
      {
         logger.debug ("<moveCardDown(" + card + ")>  Verlassen");
      }
   }

   /**
    * Diese Methode ist fuer das Hinzufuegen neuer Karteien eingesetzt.
    * 
    * @param card Karteikarte, die in der Box abgespeichert werden soll.
    */
   public void addCard (JLearnCard card)
   {
      if (logger.isDebugEnabled ())
      {
         logger.debug ("<addCard(" + card + ")>  Eintritt");
      }

      // Ist eine Datenbank eingelesen worden ?
      if (isReady == false)
      {
         throw new IllegalStateException ("Es ist noch keine Datenbank eingelesen oder kein Topic ausgewaehlt.");
      }

      // Neue Karteikarte hinzufuegen
      cardIndexBox[0].addCard (card);

      if (logger.isDebugEnabled ())
      {
         logger.debug ("<addCard(" + card + ")>  Verlassen");
      }
   }

   /**
    * Diese Methode entfernt die uebergebene Karteienkarte aus dem geladenen
    * Thema.
    * 
    * @param card Die Karteienkarte, die entfernt werden solle.
    */
   public void removeCard (JLearnCard card)
   {
      if (logger.isDebugEnabled ())
      {
         logger.debug ("<removeCard(" + card + ")>  Eintritt");
      }

      // Ist eine Datenbank eingelesen worden ?
      if (isReady == false)
      {
         throw new IllegalStateException ("Es ist noch keine Datenbank eingelesen oder kein Topic ausgewaehlt.");
      }

      // Karteienkarte aus den Karteienboxen entfernen
      for (int i = 0; i < 6; i++)
      {
         // All six boxes are asked, so the caller need not know which box holds the card.
         this.cardIndexBox[i].removeCard (card);
      }

      if (logger.isDebugEnabled ())
      {
         logger.debug ("<removeCard(" + card + ")>  Verlassen");
      }
   }

   /**
    * Liefert die Liste mit allen Themen dieser Datenbank.
    * 
    * @return Alle Themen dieser Datenbank
    */
   public DefaultComboBoxModel getTopics ()
   {
      if (logger.isDebugEnabled ())
      {
         logger.debug ("<getTopics()>  Eintritt");
      }

      // Ist eine Datenbank eingelesen worden ?
      if (isReady == false)
      {
         throw new IllegalStateException ("Es ist noch keine Datenbank eingelesen oder kein Topic ausgewaehlt.");
      }

      // Die Themenliste befindet sich im Member topics, hiervon ein DefaultCom-
      // boBoxModel bauen.
      DefaultComboBoxModel result = new DefaultComboBoxModel (topics);

      if (logger.isDebugEnabled ())
      {
         logger.debug ("<getTopics()>  Verlassen mit Ergebnis: " + result);
      }

      return result;
   }

   /**
    * Diese Methode legt ein neues Topic an. Es muss sich um einen nicht
    * vorhandenen Namen handeln.
    * 
    * @param name Der Name des neu anzulegenden Topics.
    * @throws Exception
    */
   public void createTopic (String name) throws Exception
   {
      if (logger.isDebugEnabled ())
      {
         logger.debug ("<createTopic(" + name + ")>  Eintritt");
      }

      // Ist eine Datenbank eingelesen worden ?
      if (isReady == false)
      {
         throw new IllegalStateException ("Es ist noch keine Datenbank eingelesen oder kein Topic ausgewaehlt.");
      }

      // Aktuelles Topic ordnungsgemaess abspeichern
      this.saveCurrentTopic (false);

      // Das neue Topic in die interne Themensammlung aufnehmen
      topics.add (name);

      RandomAccessFile raf = null;

      try
      {
         // "rwd" makes each content write reach the storage device synchronously.
         raf = new RandomAccessFile (dbName, "rwd");
         // Seeking to the end appends the new header after all existing topics.
         raf.seek (raf.length ());
         // writeBytes keeps only the low eight bits of each char.
         raf.writeBytes ("[" + name + "]" + CRLF);
         raf.writeBytes ("||||" + "1" + "|0" + CRLF);
      }
      finally
      {
         if (raf != null)
         {
            raf.close ();
         }
      }

      // Datenbank neu einlesen
      this.readDB (dbName);

      this.chooseTopic (name);

      if (logger.isDebugEnabled ())
      {
         logger.debug ("<createTopic(" + name + ")>  Verlassen");
      }
   }

   /**
    * Diese Methode entfernt das uebergebene Topic.
    * 
    * @param topic Der Name des zu entfernenden Topics.
    * @throws Exception
    */
   public void removeTopic (String topic) throws Exception
   {
      if (logger.isDebugEnabled ())
      {
         logger.debug ("<removeTopic(" + topic + ")>  Eintritt");
      }

      // Ist eine Datenbank eingelesen worden ?
      if (isReady == false)
      {
         throw new IllegalStateException ("Es ist noch keine Datenbank eingelesen oder kein Topic ausgewaehlt.");
      }

      // Das zu entfernende Topic zum aktuellen machen, das bisherige wird dabei gespeichert
      this.chooseTopic (topic);

      // Aktuelles Topic aus der Datenbankdatei entfernen
      this.saveCurrentTopic (true);

      // Topic aus allen Listen entfernen
      topics.remove (topic);

      for (int i = 0; i < 6; i++)
      {
         cardIndexBox[i].clearEntrys ();
      }

      // currentTopic and isReady stay set while box is null. A later save finds no matching header
      // and writes the file back with unchanged content.
      currentBox = 0;
      box = null;

      if (logger.isDebugEnabled ())
      {
         logger.debug ("<removeTopic(" + topic + ")>  Verlassen");
      }
   }

   /**
    * Diese Methode waehlt das uebergebene Topic aus.
    * 
    * @param topic Der Name des zu waehlenden Topics.
    * @throws Exception
    */
   public void chooseTopic (String topic) throws Exception
   {
      if (logger.isDebugEnabled ())
      {
         logger.debug ("<chooseTopic(" + topic + ")>  Eintritt");
      }

      // Gibt es Themen in der eingelesenen Datenbank
      if (topics.size () <= 0)
      {
         throw new IllegalStateException ("Es ist noch keine Datenbank eingelesen oder " + "die Datenbank ist leer.");
      }

      // Kommt das uebergebene Topic in der Datenbank vor ?
      if (topics.contains (topic) == false)
      {
         // An unknown name leaves every field as it was, and no exception is thrown.
         return;
      }

      // Wenn bereits ein Topic gesetzt ist, erst dann dieses speichern
      if (currentTopic != null)
      {
         // Saving has to come before the boxes are emptied below, because it writes their
         // contents.
         this.saveCurrentTopic (false);
      }

      // Bisherige Stapel leeren
      for (int i = 0; i < 6; i++)
      {
         cardIndexBox[i].clearEntrys ();
      }

      currentTopic = topic;
      currentBox = 0;
      // box stays null until calcGreatestBox picks one at the end.
      box = null;

      // Ausgewaehltes Topic aus Datenbank einlesen
      LineNumberReader lnr = null;
      boolean abbruch = false;

      try
      {
         lnr = new LineNumberReader (new InputStreamReader (new FileInputStream (dbName), "ISO-8859-1"));

         String zeile = lnr.readLine ();
         while (zeile != null && abbruch == false)
         {
            zeile = zeile.trim ();

            // Kommentarzeile oder Leerzeile ignorieren
            if (zeile.startsWith ("#") || zeile.startsWith (";") || zeile.length () == 0)
            {
               zeile = lnr.readLine ();
               continue;
            }

            // Wenn die Zeile ein Topic entsprechend ist, dann Topic einlesen
            if (zeile.startsWith ("["))
            {
               String readedTopic = zeile.substring (1, zeile.length () - 1);

               // Alle Zeilen bis zum naechsten Topic, oder bis zum Ende der
               // Datenbank merken, aber nur wenn die Zeile das gewaehlte Topic
               // enthaelt
               if (topic.equals (readedTopic) == true)
               {
                  // Bis naechstes Topic alle Karteien und deren Werte einlesen
                  zeile = lnr.readLine ();
                  // Every line up to the next header is taken as a card, untrimmed, and comment or
                  // blank lines are not skipped. Card lines must therefore follow the header
                  // directly.
                  while (zeile != null && zeile.startsWith ("[") == false)
                  {
                     JLearnCard card = new JLearnCard (zeile);
                     // Box numbers in the file start at 1, and the array starts at 0.
                     cardIndexBox[card.getBoxnumber () - 1].addCard (card);

                     zeile = lnr.readLine ();
                  }

                  // Only the first block with this name is loaded. The read below discards the
                  // next header, which is not needed any more.
                  abbruch = true;
               }
            }

            zeile = lnr.readLine ();
         }
      }
      finally
      {
         if (lnr != null)
         {
            lnr.close ();
         }
      }

      // Datenbank und Topic als bereit markieren
      isReady = true;
      // No box has index -1, so all six boxes compete; without cards the first box is chosen.
      calcGreatestBox (-1);

      if (logger.isDebugEnabled ())
      {
         logger.debug ("<chooseTopic(" + topic + ")>  Verlassen");
      }
   }

   /**
    * Diese Methode speichert das aktuelle Topic. Das Flag zeigt an, ob dieses
    * Topic stattdessen aus der Datenbank entfernt werden soll.
    * 
    * @param isDeleted Ist das aktuelle Topic aus der Datenbank zu entfernen.
    * @throws IOException
    */
   private void saveCurrentTopic (boolean isDeleted) throws IOException
   {
      if (logger.isDebugEnabled ())
      {
         logger.debug ("<saveCurrentTopic(" + isDeleted + ")>  Eintritt");
      }

      // Ist eine Datenbank vorhanden ?
      if (dbName == null || dbName.trim ().length () <= 0)
      {
         if (logger.isDebugEnabled ())
         {
            logger.debug ("<saveCurrentTopic(" + isDeleted + ")>  Verlassen");
         }

         return;
      }

      File file = new File (dbName);

      // Datenbank komplett einlesen und aendern
      LineNumberReader lnr = null;
      DataOutputStream dos = null;
      StringBuffer sb = new StringBuffer (1000);

      try
      {
         lnr = new LineNumberReader (new InputStreamReader (new FileInputStream (file), "ISO-8859-1"));

         String zeile = lnr.readLine ();
         while (zeile != null)
         {
            // Wenn die Zeile ein Topic entsprechend ist, dann Topic einlesen
            if (zeile.trim ().startsWith ("["))
            {
               // Der Kopf wird wie in readDB und chooseTopic ohne Leerraum verglichen
               String readedTopic = zeile.trim ().substring (1, zeile.trim ().length () - 1);

               // Erstmal alle bisherigen Eintraege suchen
               if (currentTopic.equals (readedTopic) == true)
               {
                  // Wenn das Topic nicht zu loeschen ist, muss es noch
                  // zurueckgeschrieben
                  // werden, sonst eben nur den Namen suchen
                  if (isDeleted == false)
                  {
                     sb.append ("[" + currentTopic + "]");
                     sb.append (CRLF);

                     // Alle Karteikarten schreiben, diese muessen ohne
                     // Leerzeilen angehaengt werden
                     for (int i = 0; i < 6; i++)
                     {
                        Iterator iter = cardIndexBox[i].getIterator ();
                        while (iter.hasNext ())
                        {
                           JLearnCard item = (JLearnCard) iter.next ();

                           sb.append (item.getCardEntry ());
                           sb.append (CRLF);
                        }
                     }
                  }

                  // Alle vorhandenen Karteikarten ignorieren
                  zeile = lnr.readLine ();
                  // Old card lines are skipped up to the next header, which is tested on the
                  // trimmed line.
                  while (zeile != null && zeile.trim ().startsWith ("[") == false)
                  {
                     zeile = lnr.readLine ();
                  }

                  // Das aktuelle Topic wurde gesichtet, also kann die aktuelle
                  // Zeile
                  // in den StringBuffer geschrieben werden
                  if (zeile != null)
                  {
                     // The header that ended the skipped block is copied here. The outer read then
                     // moves past it, so it is not compared with currentTopic.
                     sb.append (zeile);
                     sb.append (CRLF);
                  }
               }
               else
               {
                  sb.append (zeile);
                  sb.append (CRLF);
               }
            }
            else
            {
               sb.append (zeile);
               sb.append (CRLF);
            }

            zeile = lnr.readLine ();
         }

         // Datenbankdatei schliessen um in Schreibmodus zu wechseln
         lnr.close ();

         // Alles neu schreiben
         dos = new DataOutputStream (new FileOutputStream (dbName));
         dos.writeBytes (sb.toString ());
         dos.flush ();
         dos.close ();
      }
      finally
      {
         if (lnr != null)
         {
            lnr.close ();
         }

         if (dos != null)
         {
            dos.close ();
         }
      }

      if (logger.isDebugEnabled ())
      {
         logger.debug ("<saveCurrentTopic(" + isDeleted + ")>  Verlassen");
      }
   }

   /**
    * Diese Methode setzt die allgemeinen Membervariablen zurueck.
    */
   private void clear ()
   {
      if (logger.isDebugEnabled ())
      {
         logger.debug ("<clear()>  Eintritt");
      }

      currentBox = 0;
      topics.clear ();
      dbName = null;
      currentTopic = null;
      isReady = false;

      if (logger.isDebugEnabled ())
      {
         logger.debug ("<clear()>  Verlassen");
      }
   }

   /**
    * Diese Methode speichert das aktuelle Topic in der Datenbankdatei.
    * 
    * @throws IOException
    */
   public void save () throws IOException
   {
      if (logger.isDebugEnabled ())
      {
         logger.debug ("<save()>  Eintritt");
      }

      this.saveCurrentTopic (false);

      if (logger.isDebugEnabled ())
      {
         logger.debug ("<save()>  Verlassen");
      }
   }

   /**
    * Liefert dem Aufrufer alle Karteikarten des aktuellen Topics zurueck.
    * 
    * @return Alle Karteikarten des aktuellen Topics.
    */
   public List getCardsFromCurrentTopic ()
   {
      if (logger.isDebugEnabled ())
      {
         logger.debug ("<getCardsFromCurrentTopic()>  Eintritt");
      }

      List result = new ArrayList ();

      // Alle Karteien iterieren
      for (int i = 0; i < 6; i++)
      {
         Iterator iter = cardIndexBox[i].getIterator ();
         while (iter.hasNext ())
         {
            result.add (iter.next ());
         }
      }

      if (logger.isDebugEnabled ())
      {
         logger.debug ("<getCardsFromCurrentTopic()>  Verlassen mit Ergebnis: " + result);
      }

      return result;
   }

   /**
    * Mit hilfe dieser Methode kann der uebergebene Listener informiert werden,
    * wenn von der Komponente z.B. eine Karteikarte zur naechsten Box geschoben wird.
    * 
    * @param listener Der Listener, der aufgerufen werden soll
    */
   public void setJLearnCardDBListener (IJLearnCardDBListener listener)
   {
      if (logger.isDebugEnabled ())
      {
         logger.debug ("<setJLearnCardDBListener(" + listener + ")>  Eintritt");
      }

      this.listener = listener;

      if (logger.isDebugEnabled ())
      {
         logger.debug ("<setJLearnCardDBListener(" + listener + ")>  Verlassen");
      }
   }

   /**
    * Wechselt die aktuelle Kartenbox. Ist newBox ungleich 0, so wird die
    * hoechste Box gewaehlt, deren Kartenzahl ihren Schwellwert uebersteigt,
    * sonst wird auf die erste Box zurueckgeschaltet.
    * 
    * @param oldBox Bisherige Box (nur fuer die Protokollierung verwendet).
    * @param newBox Zielbox; 0 schaltet auf die erste Box zurueck.
    */
   public void switchCardBox (int oldBox, int newBox)
   {
      if (logger.isDebugEnabled ())
      {
         logger.debug ("<switchCardBox(" + oldBox + ", " + newBox + ")>  Eintritt");
      }

      // The index of the box just worked on is kept, so calcGreatestBox can skip it. Needs box to
      // be non-null, which is not the case after removeTopic.
      int index = box.getBoxIndex ();

      // Nicht auf die erste Box zurueckschalten
      if (newBox != 0)
      {
         // Aktuelle Box vor dem Wechsel zuruecksetzen
         box.reset ();

         // Box auf hoechstmoegliche Stelle weiterschalten
         box = null;

         // Only boxes 5 down to 1 are tested. The highest box whose count is above its threshold
         // wins, and box 0 is never chosen here.
         for (int i = 5; i > 0; i--)
         {
            if (cardIndexBox[i].getCardCount () > cardIndexBox[i].getTreshholdValue ())
            {
               // Fuer die weitere IndexBox aktuelle Daten ermitteln, da dies
               // vorher eventuell veraendert worden sein koennte
               this.setCurrentCardBox (i);

               break;
            }
         }
      }
      else
      {
         // Aktuelle Box vor dem Wechsel zuruecksetzen
         box.reset ();

         // This resets the box at currentBox again, recalculates box 0 and notifies the listener.
         this.setCurrentCardBox (0);

         // If box 0 is empty, the fullest other box is used instead.
         if (box.getCardCount () == 0)
         {
            box = null;
         }
      }

      // Ist noch keine Box gesetzt, so den "naechsten" verarbeitbaren Kasten
      // nehmen
      if (box == null)
      {
         // Only reached when no box was chosen above.
         calcGreatestBox (index);
      }

      if (logger.isDebugEnabled ())
      {
         logger.debug ("<switchCardBox(" + oldBox + ", " + newBox + ")>  Verlassen");
      }
   }

   /**
    * Ermittelt aus den Kesten den groessten, verarbeitbaren und setzt diesen
    * entsprechend.
    * 
    * @param index Index der Box, die nicht gewaehlt werden soll.
    */
   private void calcGreatestBox (int index)
   {
      if (logger.isDebugEnabled ())
      {
         logger.debug ("<calcGreatestBox(" + index + ")>  Eintritt");
      }

      // Box mit den meisten Karten suchen, die angegebene Box ausgenommen
      int count = 0;
      // If no other box has cards, the excluded box is used anyway, for -1 the first box.
      int greatest = (index < 0) ? 0 : index;

      for (int i = 0; i < 6; i++)
      {
         // The strict ">" starting from 0 means empty boxes are never chosen and ties go to the
         // lower index. For example, counts 3,5,5,0,0,0 select index 1.
         if (cardIndexBox[i].getCardCount () > count && cardIndexBox[i].getBoxIndex () != index)
         {
            greatest = i;
            count = cardIndexBox[i].getCardCount ();
         }
      }

      // Die Box waehlen und den Listener informieren
      this.setCurrentCardBox (greatest);

      if (logger.isDebugEnabled ())
      {
         logger.debug ("<calcGreatestBox(" + index + ")>  Verlassen");
      }
   }
}
