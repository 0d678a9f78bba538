// Stands in for the database driver: hands jdbc:db2:NAME on to the Derby network server's database NAME and turns the SQL of the other dialect it is given into Derby's.
package COM.ibm.db2.jdbc.app;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The database lies in the folder derby.system.home names (else the working folder); the network server is the one on
 * derby.drda.host:derby.drda.portNumber (localhost:1527), started in this program when none answers there. A new
 * database is set up from the class path resource /db2/NAME.sql when one is there (statements end with ";" at a line
 * end; "INCLUDE OTHER;" runs /db2/OTHER.sql in its place), then booted again so that the properties the file sets
 * are in force.
 */
public class DB2Driver implements Driver
{
  static {
    try {
      DriverManager.registerDriver(new DB2Driver());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  private static final Pattern DURATION = Pattern.compile(
      "(CURRENT[ _]TIMESTAMP|CURRENT[ _]DATE)\\s*([+-])\\s*(\\d+)\\s+(SECOND|MINUTE|HOUR|DAY|MONTH|YEAR)S?\\b",
      Pattern.CASE_INSENSITIVE);
  private static final Pattern LEFT = Pattern.compile(
      "\\{\\s*fn\\s+LEFT\\s*\\(([^,()]+),\\s*(\\d+)\\s*\\)\\s*\\}", Pattern.CASE_INSENSITIVE);
  private static final Pattern SET_PATH = Pattern.compile("\\s*SET\\s+(CURRENT\\s+)?PATH\\b[^']*('(?:[^']|'')*')?.*",
      Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  /** Text in quotes, or a word MIN or MAX that is no function call (a column name, one of Derby's reserved words). */
  private static final Pattern MIN_MAX = Pattern.compile("'(?:[^']|'')*'|\"[^\"]*\"|\\b(MIN|MAX)\\b(?!\\s*\\()",
      Pattern.CASE_INSENSITIVE);
  private static final Pattern ROW_SET = Pattern.compile("\\bSET\\s*\\(([^()]*)\\)\\s*=\\s*\\(", Pattern.CASE_INSENSITIVE);

  public boolean acceptsURL(String url) {
    return url != null && url.toLowerCase().startsWith("jdbc:db2:");
  }

  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url))
      return null;
    String name = url.substring("jdbc:db2:".length()).trim().toUpperCase();
    java.io.File path = new java.io.File(System.getProperty("derby.system.home", "."), name).getAbsoluteFile();
    String db = "jdbc:derby://" + System.getProperty("derby.drda.host", "localhost") + ":"
        + System.getProperty("derby.drda.portNumber", "1527") + "/" + path;
    boolean created = !path.exists();
    Connection con;
    try {
      con = DriverManager.getConnection(db + ";create=true", info);
    } catch (SQLException e) {
      if (!"08001".equals(e.getSQLState()))
        throw e;
      startServer();
      con = DriverManager.getConnection(db + ";create=true", info);
    }
    if (created && createSchema(con, name)) {
      con.close();
      try {
        DriverManager.getConnection(db + ";shutdown=true", info);
      } catch (SQLException down) {
      }
      con = DriverManager.getConnection(db, info);
    }
    return (Connection) wrap(con, Connection.class);
  }

  /** A network server in this program, on the port the settings name; one that another program started first is fine. */
  private static synchronized void startServer() throws SQLException {
    try {
      org.apache.derby.drda.NetworkServerControl server = new org.apache.derby.drda.NetworkServerControl(
          java.net.InetAddress.getByName(System.getProperty("derby.drda.host", "localhost")),
          Integer.parseInt(System.getProperty("derby.drda.portNumber", "1527")));
      server.start(null);
      for (int i = 0; i < 100; i++) {
        try {
          server.ping();
          return;
        } catch (Exception notYet) {
          Thread.sleep(100);
        }
      }
    } catch (Exception e) {
      throw new SQLException(e);
    }
  }

  /** Runs /db2/NAME.sql on a database Derby has just created; false when there is none. */
  private static boolean createSchema(Connection con, String name) throws SQLException {
    InputStream in = DB2Driver.class.getResourceAsStream("/db2/" + name + ".sql");
    if (in == null)
      return false;
    try {
      BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
      StringBuilder sql = new StringBuilder();
      Statement st = con.createStatement();
      for (String line; (line = r.readLine()) != null;) {
        if (line.trim().startsWith("--"))
          continue;
        sql.append(line).append('\n');
        if (line.trim().endsWith(";")) {
          String s = sql.toString().trim();
          s = s.substring(0, s.length() - 1);
          if (s.toUpperCase().startsWith("INCLUDE "))
            createSchema(con, s.substring(8).trim());
          else
            st.execute(s);
          sql.setLength(0);
        }
      }
      st.close();
      r.close();
      return true;
    } catch (java.io.IOException e) {
      throw new SQLException(e);
    }
  }

  /**
   * The SQL in Derby's words: labeled durations, { fn LEFT }, columns named MIN or MAX, UPDATE ... SET (A, B) = (X, Y)
   * as SET A = X, B = Y; SET PATH to a schema sets that schema, where Derby looks for procedures, and without one does
   * nothing (statistics off, as they are).
   */
  static String translate(String sql) {
    if (sql == null)
      return null;
    Matcher word = MIN_MAX.matcher(sql);
    StringBuffer quoted = new StringBuffer();
    while (word.find())
      word.appendReplacement(quoted, Matcher.quoteReplacement(word.group(1) == null ? word.group()
          : "\"" + word.group(1).toUpperCase() + "\""));
    sql = word.appendTail(quoted).toString();
    Matcher row = ROW_SET.matcher(sql);
    if (row.find()) {
      String[] columns = row.group(1).split(",");
      java.util.List<String> values = new java.util.ArrayList<String>();
      int depth = 0, start = row.end(), i = start;
      for (boolean inQuote = false; i < sql.length() && depth >= 0; i++) {
        char c = sql.charAt(i);
        if (c == '\'')
          inQuote = !inQuote;
        else if (!inQuote && c == '(')
          depth++;
        else if (!inQuote && c == ')' && depth-- == 0 || !inQuote && c == ',' && depth == 0) {
          values.add(sql.substring(start, i).trim());
          start = i + 1;
        }
      }
      if (values.size() == columns.length) {
        StringBuilder set = new StringBuilder("SET ");
        for (int k = 0; k < columns.length; k++)
          set.append(k > 0 ? ", " : "").append(columns[k].trim()).append(" = ").append(values.get(k));
        sql = sql.substring(0, row.start()) + set + sql.substring(i);
      }
    }
    Matcher path = SET_PATH.matcher(sql);
    if (path.matches())
      return path.group(2) != null ? "SET SCHEMA " + path.group(2) : "CALL SYSCS_UTIL.SYSCS_SET_RUNTIMESTATISTICS(0)";
    Matcher m = DURATION.matcher(sql);
    StringBuffer sb = new StringBuffer();
    while (m.find()) {
      String base = m.group(1).toUpperCase().replace(' ', '_');
      m.appendReplacement(sb, "{fn TIMESTAMPADD(SQL_TSI_" + m.group(4).toUpperCase() + ", "
          + ("-".equals(m.group(2)) ? "-" : "") + m.group(3) + ", " + base + ")}");
    }
    m.appendTail(sb);
    return LEFT.matcher(sb.toString()).replaceAll("CAST($1 AS VARCHAR($2))");
  }

  /**
   * Connections and statements whose SQL goes through translate first; bytes for a CLOB parameter go in, and those
   * of a CLOB column come out, as the text they hold (the database driver takes and gives a CLOB's value as bytes).
   */
  private static Object wrap(final Object target, Class type) {
    return Proxy.newProxyInstance(DB2Driver.class.getClassLoader(), new Class[] { type }, new InvocationHandler() {
      public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getName().equals("equals") && args != null && args.length == 1) {
          return Boolean.valueOf(proxy == args[0]);
        }
        if (args != null && args.length > 0 && args[0] instanceof String && !(target instanceof ResultSet)
            && !method.getName().startsWith("set") && !method.getName().startsWith("get")
            && !method.getName().equals("unwrap")) {
          args[0] = translate((String) args[0]);
        }
        if (method.getName().equals("setBytes") && args[1] != null && ((PreparedStatement) target)
            .getParameterMetaData().getParameterType(((Integer) args[0]).intValue()) == java.sql.Types.CLOB) {
          ((PreparedStatement) target).setString(((Integer) args[0]).intValue(), new String((byte[]) args[1]));
          return null;
        }
        if (method.getName().equals("getBytes") && target instanceof ResultSet) {
          ResultSet rs = (ResultSet) target;
          int column = args[0] instanceof Integer ? ((Integer) args[0]).intValue() : rs.findColumn((String) args[0]);
          if (rs.getMetaData().getColumnType(column) == java.sql.Types.CLOB) {
            String text = rs.getString(column);
            return text == null ? null : text.getBytes();
          }
        }
        Object result;
        try {
          result = method.invoke(target, args);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
        if (result instanceof CallableStatement)
          return call((CallableStatement) result);
        if (result instanceof PreparedStatement || result instanceof ResultSet)
          return wrap(result, result instanceof ResultSet ? ResultSet.class : PreparedStatement.class);
        if (result instanceof Statement)
          return wrap(result, Statement.class);
        return result;
      }
    });
  }

  /**
   * A procedure call as the database takes it: input parameters left unset go in as NULL (numbers that are also
   * output as 0), a null value set as any type goes in as the parameter's NULL, INOUT ones need no registering,
   * and a CLOB or BLOB value goes to a parameter declared VARCHAR
   * (FOR BIT DATA) as that type (a procedure that returns result sets takes its LOB parameters so, as the network
   * server sends no LOB output parameters together with result sets).
   */
  private static CallableStatement call(final CallableStatement target) {
    final java.util.Set<Integer> set = new java.util.HashSet<Integer>();
    final java.util.Set<Integer> registered = new java.util.HashSet<Integer>();
    return (CallableStatement) Proxy.newProxyInstance(DB2Driver.class.getClassLoader(),
        new Class[] { CallableStatement.class }, new InvocationHandler() {
      public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        if ((name.equals("setObject") && args.length == 3 || name.equals("registerOutParameter") && args.length == 2)
            && args[0] instanceof Integer && args[args.length - 1] instanceof Integer) {
          int given = ((Integer) args[args.length - 1]).intValue();
          int declared = target.getParameterMetaData().getParameterType(((Integer) args[0]).intValue());
          if ((given == java.sql.Types.CLOB || given == java.sql.Types.BLOB)
              && (declared == java.sql.Types.VARCHAR || declared == java.sql.Types.VARBINARY))
            args[args.length - 1] = Integer.valueOf(declared);
        }
        if (name.startsWith("set") && args != null && args.length > 1 && args[0] instanceof Integer) {
          set.add((Integer) args[0]);
          if (args.length == 2 && args[1] == null) {
            target.setNull((Integer) args[0], target.getParameterMetaData().getParameterType((Integer) args[0]));
            return null;
          }
        } else if (name.equals("registerOutParameter") && args[0] instanceof Integer)
          registered.add((Integer) args[0]);
        else if (name.startsWith("execute")) {
          java.sql.ParameterMetaData md = target.getParameterMetaData();
          for (int i = 1; i <= md.getParameterCount(); i++) {
            int mode = md.getParameterMode(i);
            boolean inOut = mode == java.sql.ParameterMetaData.parameterModeInOut;
            if (!set.contains(i) && mode != java.sql.ParameterMetaData.parameterModeOut) {
              if (inOut && md.isSigned(i))
                target.setObject(i, 0, md.getParameterType(i));
              else
                target.setNull(i, md.getParameterType(i));
            }
            if (!registered.contains(i) && inOut)
              target.registerOutParameter(i, md.getParameterType(i));
          }
        }
        try {
          return method.invoke(target, args);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
    });
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion() {
    return 7;
  }

  public int getMinorVersion() {
    return 2;
  }

  public boolean jdbcCompliant() {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }
}
