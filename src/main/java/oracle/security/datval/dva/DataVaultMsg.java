/*
 * Supplies the English console texts as a ListResourceBundle: key and text pairs that pages fetch
 * by key through ViewUtil.getLocalizedMessage with this class. Texts with placeholders are filled
 * by argument position. For example, BasePageHandler.setPageTitle passes one argument, so
 * EDIT_ROLE with "APP_ROLE" becomes "Edit Secure Application Role: APP_ROLE". Help topics come in
 * pairs: a key gives the title, and the same key with _TEXT appended gives the body.
 */
package oracle.security.datval.dva;

import java.util.ListResourceBundle;

/**
 * English texts of the DVSYS administration console: page titles, crumbs, table headers,
 * messages and help topics.
 * <p>
 * Texts are java.text.MessageFormat patterns: {0}, {1} are arguments and a literal
 * apostrophe must be written as two apostrophes.
 */
public class DataVaultMsg extends ListResourceBundle
{
  /**
   * Each row is a key followed by its text, and the keys are unique. Several keys share a wording;
   * for example, DELETE and MOVE_BACK both read "Remove". ROWS_RANGE takes three arguments: with
   * 1, 10 and 25 it reads "1-10 of 25". DELETE_CONFIRM puts the object word from the object-type
   * keys first, then the object's name.
   */
  static final Object[][] contents =
  {
    // Console pages: login, header and footer
    {"LOGIN", "Log In"},
    {"LOGOUT", "Log Out"},
    {"HELP", "Help"},
    {"ABOUT", "About"},
    {"USERNAME", "User Name"},
    {"PASSWORD", "Password"},
    {"HOST", "Host"},
    {"PORT", "Port"},
    {"SID", "SID"},
    {"SERVICE_NAME", "Service Name"},
    {"CONNECT_WITH", "Connect with"},
    {"DATABASE", "Database"},
    {"DATABASE_INSTANCE", "Database Instance: {0}"},
    {"LOGIN_TO_DATABASE", "Log In to Database {0}"},
    {"LOGGED_IN_AS", "Logged in as {0}"},
    {"ORACLE_SITE", "Product site"},
    {"PAGE_TIME", "Page refreshed {0}"},
    {"HELP_NOT_FOUND", "No help is available for this topic."},

    // Navigation
    {"ADMINISTRATION", "Administration"},
    {"REPORTS", "Reports"},

    // Buttons and common controls
    {"SAVE", "OK"},
    {"CANCEL", "Cancel"},
    {"CREATE", "Create"},
    {"EDIT", "Edit"},
    {"REMOVE", "Remove"},
    {"DELETE", "Remove"},
    {"YES", "Yes"},
    {"NO", "No"},
    {"RETURN", "Return"},
    {"RUN", "Run Report"},
    {"SELECT", "Select"},
    {"PREVIOUS", "Previous"},
    {"NEXT", "Next"},
    {"MOVE", "Move"},
    {"MOVE_BACK", "Remove"},
    {"AVAILABLE", "Available"},
    {"SELECTED", "Selected"},
    {"ADD_EXISTING", "Add Existing Rules"},

    // Tables
    {"ROWS_RANGE", "{0}-{1} of {2}"},
    {"NO_ROWS", "No items found."},
    {"DISABLED", "Disabled"},
    {"NOT_ASSIGNED", "(Not Assigned)"},

    // Messages and errors
    {"INFORMATION", "Information"},
    {"CONFIRMATION", "Confirmation"},
    {"DELETE_CONFIRM", "Are you sure you want to remove {0} {1}?"},
    {"MASTER_NOT_SAVED", "Save this object before adding items to it."},
    {"ERROR", "Error"},
    {"ERROR_NONE", "No error"},
    {"ERROR_LOGIN", "Login failed: {0}"},
    {"ERROR_SAVE", "The changes could not be saved."},
    {"ERROR_DELETE", "The object could not be removed."},
    {"ERROR_REQUEST_FAILED", "The request could not be processed."},
    {"ERROR_INVALID_SESSION", "Your session is not valid or has expired. Please log in."},
    {"ERROR_CONFIG", "Configuration error"},
    {"ERROR_CONFIG_EMDROOT", "The EMDROOT system property is not set. {0}"},
    {"ERROR_CONFIG_PROPS_FILE", "The console properties file could not be read: {0}"},
    {"ERROR_CONFIG_PAGE_HANDLER", "The page handler configuration could not be loaded: {0}"},
    {"ERROR_NO_PAGE_HANDLER", "No page handler is configured for the page {0}."},
    {"ERROR_NO_HANDLER_VIEW", "No view is configured for the page {0}."},

    // Object types: crumbs and the object word in the remove prompt
    {"RULE_SET", "Rule Set"},
    {"RULE_SETS", "Rule Sets"},
    {"REALM", "Realm"},
    {"REALMS", "Realms"},
    {"REALM_SECURED_OBJECT", "Realm Secured Object"},
    {"REALM_AUTHORIZATION", "Realm Authorization"},
    {"COMMAND_RULE", "Command Rule"},
    {"FACTOR", "Factor"},
    {"FACTORS", "Factors"},
    {"IDENTITY", "Identity"},
    {"IDENTITY_MAP", "Identity Map"},
    {"LABEL_SECURITY_POLICY", "Label Security Policy"},
    {"LABEL_SECURITY_POLICIES", "Label Security Policies"},

    // Page titles
    {"CREATE_RULE_SET", "Create Rule Set"},
    {"EDIT_RULE_SET", "Edit Rule Set: {0}"},
    {"CREATE_RULE", "Create Rule"},
    {"EDIT_RULE", "Edit Rule: {0}"},
    {"ADD_EXISTING_RULE", "Add Existing Rules"},
    {"CREATE_REALM", "Create Realm"},
    {"EDIT_REALM", "Edit Realm: {0}"},
    {"CREATE_REALM_OBJECT", "Create Realm Secured Object"},
    {"EDIT_REALM_OBJECT", "Edit Realm Secured Object: {0}"},
    {"CREATE_REALM_AUTH", "Create Realm Authorization"},
    {"EDIT_REALM_AUTH", "Edit Realm Authorization: {0}"},
    {"CREATE_COMMAND_RULE", "Create Command Rule"},
    {"EDIT_COMMAND_RULE", "Edit Command Rule: {0}"},
    {"CREATE_ROLE", "Create Secure Application Role"},
    {"EDIT_ROLE", "Edit Secure Application Role: {0}"},
    {"CREATE_FACTOR", "Create Factor"},
    {"EDIT_FACTOR", "Edit Factor: {0}"},
    {"CREATE_IDENTITY", "Create Identity"},
    {"EDIT_IDENTITY", "Edit Identity: {0}"},
    {"CREATE_IDENTITY_MAP", "Create Identity Map"},
    {"EDIT_IDENTITY_MAP", "Edit Identity Map: {0}"},
    {"CREATE_POLICY", "Create Label Security Policy"},
    {"EDIT_POLICY", "Edit Label Security Policy: {0}"},

    // Form labels
    {"COMMAND_RULES", "Command Rules"},
    {"SECURE_APPLICATION_ROLES", "Secure Application Roles"},
    {"FACTOR_TYPE", "Factor Type"},
    {"IDENTITIES", "Identities"},
    {"IDENTITY_MAPS", "Identity Maps"},
    {"REALM_SECURED_OBJECTS", "Realm Secured Objects"},
    {"REALM_AUTHORIZATIONS", "Realm Authorizations"},
    {"RULES", "Rules"},
    {"LABELS", "Labels"},
    {"ERROR_LABEL", "Error Label"},
    {"TRUST_LEVEL_CUSTOM", "Custom trust level"},

    // Realm authorization types
    {"REALM_OPTION_OWNER", "Owner"},
    {"REALM_OPTION_PARTICIPANT", "Participant"},

    // Identity trust levels
    {"IDENTITY_TRUST_HIGH", "Very Trusted"},
    {"IDENTITY_TRUST_MED", "Trusted"},
    {"IDENTITY_TRUST_LOW", "Somewhat Trusted"},
    {"IDENTITY_TRUST_NOT", "Untrusted"},
    {"IDENTITY_TRUST_NULL", "Trust Level Not Defined"},

    // Audit options of realms and rule sets
    {"AUDIT_NEVER", "No audit"},
    {"AUDIT_FAILURE", "Audit on failure"},
    {"AUDIT_SUCCESS_ONLY", "Audit on success"},
    {"AUDIT_SUCCESS", "Audit on success or failure"},

    // Audit options of factors
    {"NEVER", "Never"},
    {"ALWAYS", "Always"},
    {"FACTOR_AUDIT_RETRIEVAL_ERROR", "On retrieval error"},
    {"FACTOR_AUDIT_RETRIEVAL_NULL", "On retrieval null"},
    {"FACTOR_AUDIT_VALIDATION_ERROR", "On validation error"},
    {"FACTOR_AUDIT_VALIDATION_FALSE", "On validation false"},
    {"FACTOR_AUDIT_TRUST_LEVEL_NULL", "On trust level null"},
    {"FACTOR_AUDIT_TRUST_LEVEL_LESS_THAN_ZERO", "On trust level less than zero"},

    // Reports
    {"REPORT_LIST", "Reports"},
    {"REPORT", "Report"},
    {"REPORT_PARAMETERS", "Report Parameters: {0}"},
    {"REPORT_RESULTS", "Report Results: {0}"},
    {"REPORT_PARTIAL_RESULTS", "Partial results: the report returned more rows than the limit shown."},
    {"SQL_DATE_FORMAT", "YYYY-MM-DD"},

    // Table column headers: common columns
    {"ID", "ID"},
    {"NAME", "Name"},
    {"DESCRIPTION", "Description"},
    {"STATUS", "Status"},
    {"ENABLED", "Enabled"},
    {"VERSION", "Version"},
    {"CREATED_BY", "Created By"},
    {"CREATE_DATE", "Created On"},
    {"UPDATED_BY", "Updated By"},
    {"UPDATE_DATE", "Updated On"},
    {"SYSTEM_DEFINED", "System Defined"},

    // Table column headers: command rules and roles
    {"CODE_ID", "Code ID"},
    {"COMMAND", "Command"},
    {"OBJECT_OWNER", "Object Owner"},
    {"OBJECT_NAME", "Object Name"},
    {"ROLE", "Role"},

    // Table column headers: rule sets and rules
    {"RULE_SET_ID", "Rule Set ID"},
    {"RULE_SET_NAME", "Rule Set Name"},
    {"EVAL_OPTIONS", "Evaluation Options"},
    {"AUDIT_OPTIONS", "Audit Options"},
    {"FAIL_OPTIONS", "Fail Options"},
    {"FAIL_MESSAGE", "Fail Message"},
    {"FAIL_CODE", "Fail Code"},
    {"HANDLER_OPTIONS", "Handler Options"},
    {"HANDLER", "Handler"},
    {"RULES_DEFINED", "Rules Defined"},
    {"RULE_ID", "Rule ID"},
    {"RULE_NAME", "Rule Name"},
    {"RULE_EXPR", "Rule Expression"},
    {"RULE_ORDER", "Rule Order"},

    // Table column headers: realms
    {"REALM_ID", "Realm ID"},
    {"REALM_NAME", "Realm Name"},
    {"REALM_OBJ_DEFINED", "Secured Objects Defined"},
    {"REALM_AUTH_DEFINED", "Authorizations Defined"},
    {"OWNER", "Owner"},
    {"OBJECT_TYPE", "Object Type"},
    {"GRANTEE", "Grantee"},
    {"AUTH_RULE_SET_ID", "Authorization Rule Set ID"},
    {"AUTH_RULE_SET_NAME", "Authorization Rule Set"},
    {"AUTH_OPTIONS", "Authorization Type"},

    // Table column headers: factors, identities and identity maps
    {"FACTOR_ID", "Factor ID"},
    {"FACTOR_NAME", "Factor Name"},
    {"FACTOR_TYPE_ID", "Factor Type ID"},
    {"FACTOR_TYPE_NAME", "Factor Type"},
    {"FACTOR_LINK_ID", "Factor Link ID"},
    {"PARENT_FACTOR_ID", "Parent Factor ID"},
    {"PARENT_FACTOR_NAME", "Parent Factor"},
    {"CHILD_FACTOR_ID", "Child Factor ID"},
    {"CHILD_FACTOR_NAME", "Child Factor"},
    {"LABEL_IND", "Label Indicator"},
    {"ASSIGN_RULE_SET_ID", "Assignment Rule Set ID"},
    {"ASSIGN_RULE_SET_NAME", "Assignment Rule Set"},
    {"GET_EXPR", "Retrieval Expression"},
    {"VALIDATE_EXPR", "Validation Expression"},
    {"IDENTIFIED_BY", "Identified By"},
    {"NAMESPACE", "Namespace"},
    {"NAMESPACE_ATTRIBUTE", "Namespace Attribute"},
    {"LABELED_BY", "Labeled By"},
    {"IDENTITY_ID", "Identity ID"},
    {"IDENTITY_VALUE", "Identity Value"},
    {"VALUE", "Value"},
    {"TRUST_LEVEL", "Trust Level"},
    {"OPERATION_CODE_ID", "Operation Code ID"},
    {"OPERATION_CODE", "Operation Code"},
    {"OPERATION_VALUE", "Operation"},
    {"OPERAND1", "Operand 1"},
    {"OPERAND2", "Operand 2"},

    // Table column headers: label security policies
    {"MAC_POLICY_ID", "Label Security Policy ID"},
    {"MAC_POLICY_NAME", "Label Security Policy"},
    {"POLICY_ID", "Policy ID"},
    {"POLICY_NAME", "Policy Name"},
    {"ALGORITHM_CODE_ID", "Algorithm Code ID"},
    {"ALGORITHM_CODE", "Algorithm Code"},
    {"ALGORITHM", "Algorithm"},
    {"LABEL_SECURITY_POLICY_FACTORS", "Policy Factors"},
    {"LABEL_ID", "Label ID"},
    {"LABEL", "Label"},

    // Help topics: title, then the text shown on the help page
    {"dva_cs_index", "General Help"},
    {"dva_cs_index_TEXT",
      "This console administers the DVSYS security schema of a database. Use the "
      + "Administration page to manage realms, command rules, factors, label security "
      + "policies, rule sets and secure application roles, and the Reports page to run "
      + "reports."},
    {"dva_cs_about", "About the Console"},
    {"dva_cs_about_TEXT",
      "Web console for administering the DVSYS security schema: realms, command rules, "
      + "factors, label security policies, rule sets, secure application roles and reports."},
    {"dva_cs_login", "Logging In"},
    {"dva_cs_login_TEXT",
      "Enter a database user name and password, then the host, the port and either the "
      + "SID or the service name of the database. The user needs the rights to administer"
      + " the DVSYS schema."},
    {"dva_cs_admin", "Administration"},
    {"dva_cs_admin_TEXT",
      "This page lists the kinds of objects you can manage. Select a link to see the "
      + "objects of that kind."},
    {"dva_cs_confirmation", "Confirming a Removal"},
    {"dva_cs_confirmation_TEXT",
      "Check the object named on this page. Select Yes to remove it, or No to keep it "
      + "and return."},
    {"dva_cs_rule_sets", "Rule Sets"},
    {"dva_cs_rule_sets_TEXT",
      "A rule set groups rules that are evaluated together. Realm authorizations, "
      + "command rules, factors and secure application roles use rule sets to decide "
      + "whether an action is allowed. Select a rule set and use the buttons to create, "
      + "edit or remove rule sets."},
    {"dva_cs_create_rule_set", "Creating a Rule Set"},
    {"dva_cs_create_rule_set_TEXT",
      "Enter a name and the options for the new rule set: whether it is enabled, how "
      + "its rules are evaluated, how it is audited and what happens when it fails. Save "
      + "the rule set before you add rules to it."},
    {"dva_cs_edit_rule_set", "Editing a Rule Set"},
    {"dva_cs_edit_rule_set_TEXT",
      "Change the options of the rule set, or create, edit and remove the rules it "
      + "contains."},
    {"dva_cs_create_rule", "Creating a Rule"},
    {"dva_cs_create_rule_TEXT",
      "Enter a name and a SQL expression for the new rule. The expression must be a "
      + "valid condition that evaluates to true or false."},
    {"dva_cs_edit_rule", "Editing a Rule"},
    {"dva_cs_edit_rule_TEXT",
      "Change the name or the SQL expression of the rule. A change affects every rule "
      + "set that uses this rule."},
    {"dva_cs_add_existing_rule", "Adding Existing Rules"},
    {"dva_cs_add_existing_rule_TEXT",
      "Move the rules that the rule set should use from the Available list to the "
      + "Selected list, then select OK."},
    {"dva_cs_realms", "Realms"},
    {"dva_cs_realms_TEXT",
      "A realm protects a group of database objects. Only users with a realm "
      + "authorization may use the objects in the realm. Select a realm and use the "
      + "buttons to create, edit or remove realms."},
    {"dva_cs_create_realm", "Creating a Realm"},
    {"dva_cs_create_realm_TEXT",
      "Enter a name, a description, the status and the audit options of the new realm. "
      + "Save the realm before you add secured objects and authorizations to it."},
    {"dva_cs_edit_realm", "Editing a Realm"},
    {"dva_cs_edit_realm_TEXT",
      "Change the settings of the realm, and manage the objects it protects and the "
      + "users and roles authorized to use them."},
    {"dva_cs_create_realm_secured_object", "Creating a Realm Secured Object"},
    {"dva_cs_create_realm_secured_object_TEXT",
      "Enter the owner, type and name of the object to protect. Use % to match all "
      + "owners, types or names."},
    {"dva_cs_edit_realm_secured_object", "Editing a Realm Secured Object"},
    {"dva_cs_edit_realm_secured_object_TEXT", "Change the owner, type or name of the object protected by the realm."},
    {"dva_cs_create_realm_authorization", "Creating a Realm Authorization"},
    {"dva_cs_create_realm_authorization_TEXT",
      "Select the user or role to authorize, the authorization type (owner or "
      + "participant) and, if needed, a rule set that must pass before the authorization "
      + "applies."},
    {"dva_cs_edit_realm_authorization", "Editing a Realm Authorization"},
    {"dva_cs_edit_realm_authorization_TEXT", "Change the authorization type or the rule set of this realm authorization."},
    {"dva_cs_command_rules", "Command Rules"},
    {"dva_cs_command_rules_TEXT",
      "A command rule uses a rule set to decide whether a SQL command may run on an "
      + "object. Select a command rule and use the buttons to create, edit or remove "
      + "command rules."},
    {"dva_cs_create_command_rule", "Creating a Command Rule"},
    {"dva_cs_create_command_rule_TEXT",
      "Select the SQL command, the object owner and object name it applies to, the "
      + "status and the rule set that must pass for the command to run."},
    {"dva_cs_edit_command_rule", "Editing a Command Rule"},
    {"dva_cs_edit_command_rule_TEXT", "Change the status, the object or the rule set of the command rule."},
    {"dva_cs_roles", "Secure Application Roles"},
    {"dva_cs_roles_TEXT",
      "A secure application role can only be enabled when its rule set passes. Select a"
      + " role and use the buttons to create, edit or remove roles."},
    {"dva_cs_create_role", "Creating a Secure Application Role"},
    {"dva_cs_create_role_TEXT",
      "Enter the role name, its status and the rule set that must pass before the role "
      + "can be enabled."},
    {"dva_cs_edit_role", "Editing a Secure Application Role"},
    {"dva_cs_edit_role_TEXT", "Change the status or the rule set of the secure application role."},
    {"dva_cs_factors", "Factors"},
    {"dva_cs_factors_TEXT",
      "A factor is a named value about the session or the environment, such as a host "
      + "name or an IP address, that rules can test. Select a factor and use the buttons "
      + "to create, edit or remove factors."},
    {"dva_cs_create_factor", "Creating a Factor"},
    {"dva_cs_create_factor_TEXT",
      "Enter a name, a type and a description, then choose how the factor is "
      + "identified, how its value is retrieved and validated, and how it is evaluated "
      + "and audited. Save the factor before you add identities to it."},
    {"dva_cs_edit_factor", "Editing a Factor"},
    {"dva_cs_edit_factor_TEXT", "Change the settings of the factor, and manage its identities."},
    {"dva_cs_create_identity", "Creating an Identity"},
    {"dva_cs_create_identity_TEXT",
      "Enter a value the factor can take and the trust level of that value. Save the "
      + "identity before you add identity maps to it."},
    {"dva_cs_edit_identity", "Editing an Identity"},
    {"dva_cs_edit_identity_TEXT",
      "Change the value or the trust level of the identity, and manage the identity "
      + "maps that select it."},
    {"dva_cs_create_identity_map", "Creating an Identity Map"},
    {"dva_cs_create_identity_map_TEXT",
      "Select a child factor, a comparison and one or two operands. The identity is "
      + "chosen when the child factor value matches this map."},
    {"dva_cs_edit_identity_map", "Editing an Identity Map"},
    {"dva_cs_edit_identity_map_TEXT", "Change the child factor, the comparison or the operands of the identity map."},
    {"dva_cs_policies", "Label Security Policies"},
    {"dva_cs_policies_TEXT",
      "A label security policy can use factors to choose the session label. Select a "
      + "policy and use the buttons to create, edit or remove these settings."},
    {"dva_cs_create_policy", "Adding a Label Security Policy"},
    {"dva_cs_create_policy_TEXT",
      "Select the label security policy, the algorithm used to merge labels and the "
      + "factors that label the session."},
    {"dva_cs_edit_policy", "Editing a Label Security Policy"},
    {"dva_cs_edit_policy_TEXT",
      "Change the algorithm, the error label or the factors used by the label security "
      + "policy."},
    {"dva_cs_reports", "Reports"},
    {"dva_cs_reports_TEXT", "Select a category and a report, then select Run Report."},
    {"dva_cs_report_params", "Report Parameters"},
    {"dva_cs_report_params_TEXT", "Enter the values that limit the report, then select Run Report."},
    {"dva_cs_report_results", "Report Results"},
    {"dva_cs_report_results_TEXT",
      "This page shows the rows the report returned. Use Previous and Next to move "
      + "through the results, and Return to choose another report."},

    // Rule set form
    {"HANDLER_OFF", "No handler"},
    {"HANDLER_ON_FAILURE", "Call handler on failure"},
    {"HANDLER_ALWAYS", "Call handler on success or failure"},

    // Reports of dv-reports.xml: categories, titles and parameter labels
    {"REPORT_CAT_REALMS_COMMANDS", "Realms and Command Rules"},
    {"REPORT_CAT_RULES_FACTORS", "Rule Sets and Factors"},
    {"REPORT_REALM_AUTHORIZATIONS", "Realms and Their Authorizations"},
    {"REPORT_COMMAND_RULES", "Command Rules"},
    {"REPORT_RULE_SET_RULES", "Rule Sets and Their Rules"},
    {"REPORT_RULES_OF_RULE_SET", "Rules of a Rule Set"},
    {"REPORT_RULE_SET_CHANGES", "Rule Sets Created or Changed"},
    {"REPORT_FACTORS", "Factors"},
    {"REPORT_START_DATE", "From (YYYY-MM-DD)"},
    {"REPORT_END_DATE", "Before (YYYY-MM-DD)"},
    {"REPORT_SIZE", "Maximum rows"},

    // Factor and identity forms
    {"AUDIT_CONDITIONAL", "On these conditions"},
    {"ERROR_FACTOR_TYPE", "Select a factor type."},
  };

  /**
   * Returns the key and text pairs of this bundle.
   *
   * @return the contents
   */
  protected Object[][] getContents()
  {
    // ListResourceBundle builds its key lookup from this array. The static array itself is
    // returned, not a copy.
    return contents;
  }
}
